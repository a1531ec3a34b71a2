// Stand-in for the B4A runtime's B4XViewWrapper (B4XView), with its nested XUI and B4XBitmapWrapper.
package anywheresoftware.b4a.objects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View v() { return (View) getObject(); }
    private TextView tv() { return (TextView) getObject(); }
    private ViewGroup vg() {
        View v = v();
        return v instanceof ScrollView ? (ViewGroup) ((ScrollView) v).getChildAt(0) : (ViewGroup) v;
    }

    public int getLeft() { return ViewWrapper.lp(v()).left; }
    public void setLeft(int l) { ViewWrapper.lp(v()).left = l; v().requestLayout(); }
    public int getTop() { return ViewWrapper.lp(v()).top; }
    public void setTop(int t) { ViewWrapper.lp(v()).top = t; v().requestLayout(); }
    public int getWidth() { return ViewWrapper.sizeOf(v(), true); }
    public void setWidth(int w) { ViewWrapper.setLayout(v(), getLeft(), getTop(), w, getHeight()); }
    public int getHeight() { return ViewWrapper.sizeOf(v(), false); }
    public void setHeight(int h) { ViewWrapper.setLayout(v(), getLeft(), getTop(), getWidth(), h); }
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { ViewWrapper.animate(v(), duration, left, top, width, height); }
    public boolean getVisible() { return v().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean b) { v().setVisibility(b ? View.VISIBLE : View.GONE); }
    public Object getTag() { Object t = v().getTag(); return t == null ? "" : t; }
    public void setTag(Object t) { v().setTag(t); }

    public void setColor(int c) { v().setBackground(new ColorDrawable(c)); }

    public String getText() { return tv().getText().toString(); }
    public void setText(CharSequence s) { tv().setText(s); }
    public int getTextColor() { return tv().getCurrentTextColor(); }
    public void setTextColor(int c) { tv().setTextColor(c); }

    public void RemoveViewFromParent() { ViewWrapper.removeFromParent(v()); }
    public void BringToFront() { v().bringToFront(); }
    public void AddView(View child, int left, int top, int width, int height) { PanelWrapper.addView(vg(), child, left, top, width, height); }
    public void RemoveAllViews() { vg().removeAllViews(); }
    public int getNumberOfViews() { return vg().getChildCount(); }
    public BA.IterableList GetAllViewsRecursive() { return PanelWrapper.allViews(vg()); }
    public void LoadLayout(String name, BA ba) throws Exception { LayoutBuilder.loadLayout(name, ba, vg()); }


    private static B4XViewWrapper wrap(Object o) { B4XViewWrapper w = new B4XViewWrapper(); w.setObject(o); return w; }

    /** Cross platform helpers: colours, panels and message boxes. */
    public static class XUI {
        public static final int Color_Black = Color.BLACK, Color_Transparent = Color.TRANSPARENT, Color_Green = Color.GREEN;
        public static final int DialogResponse_Cancel = DialogInterface.BUTTON_NEUTRAL;

        public int Color_ARGB(int a, int r, int g, int b) { return Color.argb(a, r, g, b); }

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return wrap(p.getObject());
        }

        public Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            return Msgbox2Async(ba, message, title, "OK", "", "", null);
        }

        /**
         * The icon argument is ignored in this stub, unlike B4A, which shows it on the dialog when
         * it is not null.
         */
        public Object Msgbox2Async(final BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative, B4XBitmapWrapper icon) {
            BA a = ba.getActivityBA();
            Context c = a != null && a.activity != null ? a.activity : ba.activity != null ? ba.activity : ba.context;
            final Object[] sender = new Object[1];
            final int[] res = {DialogResponse_Cancel};
            DialogInterface.OnClickListener l = (d, which) -> res[0] = which;
            AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setMessage(message);
            if (positive.length() > 0) b.setPositiveButton(positive, l);
            if (cancel.length() > 0) b.setNeutralButton(cancel, l);
            if (negative.length() > 0) b.setNegativeButton(negative, l);
            AlertDialog d = b.create();
            sender[0] = d;
            d.setOnDismissListener(x -> ba.raiseEvent(sender[0], "msgbox_result", res[0]));
            d.show();
            return d;
        }
    }

    /** A Bitmap with crop and resize. */
    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }

        public B4XBitmapWrapper Crop(int left, int top, int width, int height) {
            B4XBitmapWrapper w = new B4XBitmapWrapper();
            w.setObject(Bitmap.createBitmap(getObject(), left, top, width, height));
            return w;
        }

        public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
            if (keepAspectRatio) {
                float f = Math.min(width / (float) getWidth(), height / (float) getHeight());
                width = Math.max(1, (int) (getWidth() * f));
                height = Math.max(1, (int) (getHeight() * f));
            }
            B4XBitmapWrapper w = new B4XBitmapWrapper();
            w.setObject(Bitmap.createScaledBitmap(getObject(), width, height, true));
            return w;
        }
    }
}

// Stand-in for the B4A runtime's ViewWrapper (and nested TextViewWrapper): base of the view wrappers.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * This stub lacks several members of B4A's View, such as Enabled, Invalidate, RequestFocus and
 * Background, so modules can only use the ones defined here.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Subclasses create their view first (unless keepOldObject), then call this to wire the events. */
    @SuppressWarnings("unchecked")
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        if (!keepOldObject && getObjectOrNull() == null) setObject((T) new View(ba.context));
        final View v = getObject();
        if (ba.subExists(eventName + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(v, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick"))
            v.setOnLongClickListener(x -> { ba.raiseEvent(v, eventName + "_longclick"); return true; });
    }

    // ---- layout helpers shared with B4XViewWrapper ----
    static BALayout.LayoutParams lp(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams) return (BALayout.LayoutParams) p;
        BALayout.LayoutParams n = new BALayout.LayoutParams(v.getLeft(), v.getTop(),
                p != null ? p.width : v.getWidth(), p != null ? p.height : v.getHeight());
        if (p == null || v.getParent() == null || v.getParent() instanceof BALayout) v.setLayoutParams(n);
        return n;
    }

    public static int sizeOf(View v, boolean width) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int s = p == null ? -1 : width ? p.width : p.height;
        return s >= 0 ? s : width ? v.getWidth() : v.getHeight();
    }

    static void setLayout(View v, int left, int top, int width, int height) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams || p == null || v.getParent() == null) {
            BALayout.LayoutParams l = lp(v);
            l.left = left; l.top = top;
        }
        p = v.getLayoutParams();
        p.width = width; p.height = height;
        v.setLayoutParams(p);
    }

    static void animate(final View v, int duration, final int left, final int top, final int width, final int height) {
        if (duration <= 0 || v.getParent() == null) { setLayout(v, left, top, width, height); return; }
        final BALayout.LayoutParams s = lp(v);
        final int l0 = s.left, t0 = s.top, w0 = sizeOf(v, true), h0 = sizeOf(v, false);
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(duration);
        a.addUpdateListener(an -> {
            float f = (Float) an.getAnimatedValue();
            setLayout(v, (int) (l0 + (left - l0) * f), (int) (t0 + (top - t0) * f), (int) (w0 + (width - w0) * f), (int) (h0 + (height - h0) * f));
        });
        a.start();
    }

    public int getLeft() { return lp(getObject()).left; }
    public void setLeft(int v) { BALayout.LayoutParams p = lp(getObject()); p.left = v; getObject().requestLayout(); }
    public int getTop() { return lp(getObject()).top; }
    public void setTop(int v) { BALayout.LayoutParams p = lp(getObject()); p.top = v; getObject().requestLayout(); }
    public int getWidth() { return sizeOf(getObject(), true); }
    public void setWidth(int w) { ViewGroup.LayoutParams p = getObject().getLayoutParams(); if (p == null) p = lp(getObject()); p.width = w; getObject().setLayoutParams(p); }
    public int getHeight() { return sizeOf(getObject(), false); }
    public void setHeight(int h) { ViewGroup.LayoutParams p = getObject().getLayoutParams(); if (p == null) p = lp(getObject()); p.height = h; getObject().setLayoutParams(p); }
    public void SetLayout(int left, int top, int width, int height) { setLayout(getObject(), left, top, width, height); }
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { animate(getObject(), duration, left, top, width, height); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean b) { getObject().setVisibility(b ? View.VISIBLE : View.GONE); }
    public void setColor(int c) { getObject().setBackgroundColor(c); }
    public Object getTag() { Object t = getObject().getTag(); return t == null ? "" : t; }
    public void setTag(Object t) { getObject().setTag(t); }
    public void RemoveView() { removeFromParent(getObject()); }
    static void removeFromParent(View v) { if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v); }
    public void BringToFront() { getObject().bringToFront(); if (getObject().getParent() != null) ((View) getObject().getParent()).invalidate(); }

    /** Base of Label, EditText and the compound buttons. */
    public static class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
        public String getText() { return getObject().getText().toString(); }
        public void setText(CharSequence s) { getObject().setText(s); }
        public int getTextColor() { return getObject().getCurrentTextColor(); }
        public void setTextColor(int c) { getObject().setTextColor(c); }
        public void setTextSize(float s) { getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, s); }
    }
}

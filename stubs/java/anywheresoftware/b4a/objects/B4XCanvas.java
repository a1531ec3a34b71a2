// Stand-in for the B4A runtime's B4XCanvas (with B4XRect and B4XPath): draws on a bitmap shown as a view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class B4XCanvas {
    private View view;
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private B4XRect target;

    public void Initialize(B4XViewWrapper v) {
        view = (View) v.getObject();
        int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
        Drawable old = view.getBackground();
        if (old instanceof BitmapDrawable && ((BitmapDrawable) old).getBitmap().isMutable()
                && ((BitmapDrawable) old).getBitmap().getWidth() == w && ((BitmapDrawable) old).getBitmap().getHeight() == h) {
            bitmap = ((BitmapDrawable) old).getBitmap();
            canvas = new Canvas(bitmap);
        } else {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            if (old != null) { old.setBounds(0, 0, w, h); old.draw(canvas); }
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
        target = new B4XRect();
        target.Initialize(0, 0, w, h);
    }

    private Paint paint(int color, boolean filled, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public B4XRect getTargetRect() { return target; }
    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) { canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth)); }
    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) { canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth)); }
    public void DrawBitmap(Bitmap b, B4XRect dest) { canvas.drawBitmap(b, null, dest.r, paint(0xFF000000, true, 0)); }
    public void ClipPath(B4XPath p) { canvas.save(); canvas.clipPath(p.path); }
    public void RemoveClip() { canvas.restore(); }
    public void Invalidate() { view.invalidate(); }
    /**
     * Any drawing call after this one fails here, because the canvas is dropped. B4A's
     * B4XCanvas.Release does nothing on Android.
     */
    public void Release() { canvas = null; }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper w = new B4XViewWrapper.B4XBitmapWrapper();
        w.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        return w;
    }

    public static class B4XRect {
        final RectF r = new RectF();
        public void Initialize(float left, float top, float right, float bottom) { r.set(left, top, right, bottom); }
        public float getWidth() { return r.width(); }
        public float getCenterX() { return r.centerX(); }
        public float getCenterY() { return r.centerY(); }
    }

    public static class B4XPath {
        final Path path = new Path();
        public B4XPath InitializeOval(B4XRect r) { path.reset(); path.addOval(r.r, Path.Direction.CW); return this; }
    }
}

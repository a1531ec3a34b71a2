// Stand-in for the B4A runtime's CanvasWrapper (with BitmapWrapper and RectWrapper): drawing on bitmaps and views.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

/**
 * This stub draws only bitmaps, unlike B4A's Canvas, which also draws lines, rectangles, circles,
 * text and paths.
 */
public class CanvasWrapper {
    public Canvas canvas;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Draws on a new bitmap set as the view's background (the old background is copied onto it). */
    public void Initialize(View v) {
        int w = Math.max(1, v.getLayoutParams() != null && v.getLayoutParams().width > 0 ? v.getLayoutParams().width : v.getWidth());
        int h = Math.max(1, v.getLayoutParams() != null && v.getLayoutParams().height > 0 ? v.getLayoutParams().height : v.getHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (v.getBackground() != null) { v.getBackground().setBounds(0, 0, w, h); v.getBackground().draw(canvas); }
        v.setBackground(new BitmapDrawable(v.getResources(), bitmap));
    }

    public void Initialize2(Bitmap b) {
        bitmap = b;
        canvas = new Canvas(b);
    }

    private Paint paint(int color, boolean filled, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public void DrawBitmap(Bitmap b, Rect src, Rect dest) { canvas.drawBitmap(b, src, dest, null); }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String file) throws java.io.IOException { InitializeSample(dir, file, 0, 0); }

        /** Loads the file, sub-sampled so it stays near width x height (0 = full size). */
        public void InitializeSample(String dir, String file, int width, int height) throws java.io.IOException {
            BitmapFactory.Options o = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                o.inJustDecodeBounds = true;
                try (InputStream in = Common.File.OpenInput(dir, file).getObject()) { BitmapFactory.decodeStream(in, null, o); }
                o.inSampleSize = 1;
                while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height) o.inSampleSize *= 2;
                o.inJustDecodeBounds = false;
            }
            Bitmap b;
            try (InputStream in = Common.File.OpenInput(dir, file).getObject()) { b = BitmapFactory.decodeStream(in, null, o); }
            if (b == null) throw new java.io.IOException("Error loading bitmap: " + file);
            setObject(b);
        }

        public void InitializeMutable(int width, int height) { setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)); }
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws Exception { getObject().compress(format, quality, out); out.flush(); }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) { setObject(new Rect(left, top, right, bottom)); }
    }
}

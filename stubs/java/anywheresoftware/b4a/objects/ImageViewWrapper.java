// Stand-in for the B4A runtime's ImageViewWrapper: an ImageView showing a Bitmap stretched to its size.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new ImageView(ba.context));
        getObject().setScaleType(ImageView.ScaleType.FIT_XY);
        super.innerInitialize(ba, eventName, true);
    }

    public void setBitmap(Bitmap b) { getObject().setImageBitmap(b); }

    public Bitmap getBitmap() {
        Drawable d = getObject().getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
}

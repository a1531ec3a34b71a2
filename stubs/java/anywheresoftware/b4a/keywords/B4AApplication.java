// Stand-in for the B4A runtime's Application keyword (anywheresoftware.b4a.keywords.B4AApplication): the app's label, version name and icon.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4AApplication {
	public static String getLabelName() {
		return String.valueOf(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
	}

	public static String getVersionName() {
		String v = info().versionName;
		return v == null ? "" : v;
	}

	// The launcher icon drawn into a bitmap.
	public static CanvasWrapper.BitmapWrapper getIcon() {
		Drawable d = BA.applicationContext.getApplicationInfo().loadIcon(BA.applicationContext.getPackageManager());
		int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48, h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, w, h);
		d.draw(new Canvas(b));
		return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b);
	}

	private static PackageInfo info() {
		try {
			return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}

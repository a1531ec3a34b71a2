// Stand-in for the B4A RuntimePermissions library (anywheresoftware.b4a.objects.RuntimePermissions): checks and requests permissions.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;
import java.io.File;

public class RuntimePermissions {
	public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

	public boolean Check(String permission) {
		return BA.applicationContext.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
				== PackageManager.PERMISSION_GRANTED;
	}

	// Granted: Activity_PermissionResult(permission, True) is posted. Otherwise the activity asks the user and its
	// onRequestPermissionsResult raises the event; without an activity in front the result is False.
	public void CheckAndRequest(BA ba, String permission) {
		if (Check(permission)) {
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] { permission, true });
			return;
		}
		Activity act = ba.getActivityBA().activity != null ? ba.getActivityBA().activity : ba.activity;
		if (act != null) act.requestPermissions(new String[] { permission }, 1);
		else ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] { permission, false });
	}

	// The app's folder on external storage (no permission needed), or its internal files folder.
	public String GetSafeDirDefaultExternal(String subFolder) {
		File d = BA.applicationContext.getExternalFilesDir(null);
		if (d == null) d = BA.applicationContext.getFilesDir();
		if (subFolder != null && subFolder.length() > 0) d = new File(d, subFolder);
		d.mkdirs();
		return d.getAbsolutePath();
	}
}

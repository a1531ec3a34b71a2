// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone.Phone): SDK version and wake locks.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;
import anywheresoftware.b4a.BA;

public class Phone {
	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static class PhoneWakeState {
		private static PowerManager.WakeLock partial;

		// Keeps the CPU running (screen may turn off) until ReleasePartialLock.
		public void PartialLock(BA ba) {
			if (partial == null) {
				PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
				partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "b4a:partial");
				partial.setReferenceCounted(false);
			}
			partial.acquire();
		}

		public void ReleasePartialLock() {
			if (partial != null && partial.isHeld())
				partial.release();
		}
	}
}

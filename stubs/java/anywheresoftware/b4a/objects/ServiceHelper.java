// Stand-in for the B4A runtime's ServiceHelper: the starter service runs first, then waiting activities and services.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;
	public int AutomaticForegroundMode;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	/**
	 * This body is empty and AutomaticForegroundMode is never read, so nothing here leaves the
	 * foreground, unlike B4A, where this call ends automatic foreground mode when the service is
	 * in it.
	 */
	public void StopAutomaticForeground() {
	}

	public void StopForeground(int id) {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		static boolean starterCreated;
		private static final ArrayList<Runnable> waiting = new ArrayList<>();

		private static void startStarter(Context context) {
			try {
				context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		/** True when the starter already runs; else the starter is started and wl runs after its create. */
		public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable wl, boolean b) {
			if (starterCreated)
				return true;
			addWaitForLayout(wl);
			startStarter(activity.getApplicationContext());
			return false;
		}

		public static boolean startFromServiceCreate(BA processBA, boolean b) {
			if (!starterCreated)
				startStarter(processBA.context);
			return starterCreated;
		}

		public static void runWaitForLayouts() {
			starterCreated = true;
			ArrayList<Runnable> l = new ArrayList<>(waiting);
			waiting.clear();
			for (Runnable r : l)
				BA.handler.post(r);
		}

		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
		}

		public static void removeWaitForLayout() {
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			AbsObjectWrapper.ConvertToWrapper(iw, intent);
			return iw;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
			context.startService(intent);
		}
	}
}

// Stand-in for Android's system side under Robolectric: runs started services, launches and finishes activities,
// fires due alarms and lets simulated time pass on the main looper.
package com.VelneRel.RadarHK.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

public class Host {
	public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	/** Intents for activities outside the app (camera, browser), in the order they were started. */
	public final ArrayList<Intent> outside = new ArrayList<>();
	private final Application app = RuntimeEnvironment.getApplication();
	private int startId;

	public static Host launch(Class<? extends Activity> launcher) {
		Host h = new Host();
		h.startActivity(new Intent(RuntimeEnvironment.getApplication(), launcher));
		h.run(2000);
		return h;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** One round of the system's work, then ms of simulated time on the main looper. */
	public void step(long ms) {
		boolean busy = true;
		while (busy) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			Intent i;
			while ((i = shadowOf(app).getNextStoppedService()) != null) {
				ServiceController<? extends Service> sc = services.remove(classOf(i));
				if (sc != null)
					sc.destroy();
				busy = true;
			}
			while ((i = shadowOf(app).getNextStartedService()) != null) {
				startService(i);
				busy = true;
			}
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				startActivity(i);
				busy = true;
			}
			busy |= removeFinished();
			busy |= fireAlarms();
		}
		if (ms > 0)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the system for ms of simulated time in steps, giving background threads real time to post their results. */
	public void run(long ms) {
		for (long t = 0; t < ms; t += 100) {
			step(100);
			pause(5);
		}
		step(0);
	}

	/** Runs until done or maxMs of simulated time; a slow machine's background threads (HTTP) get up to 10 s more real time. */
	public boolean runUntil(BooleanSupplier done, long maxMs) {
		for (long t = 0; t < maxMs; t += 100) {
			step(100);
			if (done.getAsBoolean())
				return true;
			pause(5);
		}
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			pause(20);
			step(0);
		}
		return done.getAsBoolean();
	}

	private static void pause(long realMs) {
		try {
			Thread.sleep(realMs);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The Back key on the activity in front. */
	public void back() {
		Activity a = top();
		a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		step(300);
	}

	private Class<?> classOf(Intent i) {
		if (i.getComponent() == null || !i.getComponent().getPackageName().equals(app.getPackageName()))
			return null;
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent i) {
		Class<?> cls = classOf(i);
		if (cls == null)
			return;
		ServiceController<? extends Service> sc = services.get(cls);
		if (sc == null) {
			sc = Robolectric.buildService((Class<? extends Service>) cls, i).create();
			services.put(cls, sc);
		}
		sc.withIntent(i).startCommand(0, ++startId);
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent i) {
		Class<?> cls = classOf(i);
		if (cls == null) {
			// Activities of other apps are only recorded here. They are never started and never
			// return a result, unlike on a device.
			outside.add(i);
			return;
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null)
			below.pause();
		// Every in-app intent pushes a new activity. Unlike Android, intent flags such as
		// FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP are not honoured, so an activity
		// already in front gets a second instance rather than onNewIntent.
		ActivityController<? extends Activity> ac = Robolectric.buildActivity((Class<? extends Activity>) cls, i);
		stack.add(ac);
		ac.setup();
		if (below != null && !below.get().isFinishing())
			below.stop();
	}

	private boolean removeFinished() {
		boolean changed = false;
		for (int n = stack.size() - 1; n >= 0; n--) {
			ActivityController<? extends Activity> ac = stack.get(n);
			if (!ac.get().isFinishing())
				continue;
			boolean wasTop = n == stack.size() - 1;
			stack.remove(n);
			if (wasTop)
				ac.pause();
			ac.stop().destroy();
			if (wasTop && !stack.isEmpty())
				stack.get(stack.size() - 1).restart().resume();
			changed = true;
		}
		return changed;
	}

	private boolean fireAlarms() {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager sam = shadowOf(am);
		boolean fired = false;
		for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(sam.getScheduledAlarms())) {
			if (a.operation == null || a.getTriggerAtMs() > anywheresoftware.b4a.keywords.DateTime.getNow())
				continue;
			// Each due alarm fires once and is cancelled. A repeating alarm is therefore not
			// rescheduled as AlarmManager would do, so the app must set it again.
			am.cancel(a.operation);
			try {
				a.operation.send();
			} catch (android.app.PendingIntent.CanceledException e) {
				throw new RuntimeException(e);
			}
			fired = true;
		}
		return fired;
	}
}

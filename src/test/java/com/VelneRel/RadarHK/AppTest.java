package com.VelneRel.RadarHK;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.VelneRel.RadarHK.launcher.Host;
import com.VelneRel.RadarHK.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

/** Base of the app's tests: a fresh process (the app's static state as after class loading), the stand-in server, and user actions. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static StubServer server;
	private static final ArrayList<Object[]> initialStatics = new ArrayList<>();
	Host host;

	@Before
	public void newProcess() throws Exception {
		if (server == null) {
			server = StubServer.start();
			System.setProperty("stubs.server", server.url());
		}
		if (initialStatics.isEmpty())
			snapshotStatics(new File("target/classes"), "");
		for (Object[] s : initialStatics) {
			Field f = (Field) s[0];
			if (Modifier.isFinal(f.getModifiers())) {
				if (s[1] instanceof Collection)
					((Collection<?>) s[1]).clear();
				else if (s[1] instanceof java.util.Map)
					((java.util.Map<?, ?>) s[1]).clear();
			} else
				f.set(null, s[1]);
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	private void snapshotStatics(File dir, String pkg) throws Exception {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				snapshotStatics(f, pkg + f.getName() + ".");
				continue;
			}
			if (!f.getName().endsWith(".class"))
				continue;
			Class<?> c = Class.forName(pkg + f.getName().replace(".class", ""), true, getClass().getClassLoader());
			for (Field fd : c.getDeclaredFields()) {
				if (!Modifier.isStatic(fd.getModifiers()) || fd.isSynthetic())
					continue;
				fd.setAccessible(true);
				initialStatics.add(new Object[] {fd, fd.get(null)});
			}
		}
	}

	Host launch() {
		host = Host.launch(main.class);
		return host;
	}

	static View find(View v, java.util.function.Predicate<View> p) {
		if (p.test(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = find(((ViewGroup) v).getChildAt(i), p);
			if (r != null)
				return r;
		}
		return null;
	}

	/** The view showing this text, as a user finds it on the screen. */
	static View byText(View v, String t) {
		return find(v, x -> x instanceof TextView && t.equals(((TextView) x).getText().toString()));
	}

	/** A tap on the view showing this text on the screen in front. */
	void tap(String text) {
		click(byText(host.top().getWindow().getDecorView(), text));
	}

	/** Waits for the starter's start-up database check to end. */
	void settle() {
		host.runUntil(() -> starter._f_get_drive_ok, 30000);
	}

	/** A tap on a view, then the system's work. */
	void click(View v) {
		v.performClick();
		host.step(200);
	}

	void longClick(View v) {
		v.performLongClick();
		host.step(200);
	}

	/** A location fix from the device's GPS. */
	void moveTo(double lat, double lon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(l);
		host.step(300);
	}
}

// The start command's host: runs the app under Robolectric with the local stand-in server, prints the app's log and
// writes a screenshot of the screen in front (target/screenshot.png). Run with: mvn test -Dtest=AppLauncher
package com.VelneRel.RadarHK.launcher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.VelneRel.RadarHK.main;
import com.VelneRel.RadarHK.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void run() throws Exception {
		StubServer server = StubServer.start();
		System.setProperty("stubs.server", server.url());
		ShadowLog.stream = new java.io.PrintStream(new java.io.OutputStream() {
			private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();

			public void write(int b) {
				if (b != '\n') {
					line.write(b);
					return;
				}
				String s = new String(line.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
				line.reset();
				if (s.startsWith("I/B4A:"))
					System.out.println(s.substring(6).trim());
			}
		}, true, "UTF-8");
		try {
			// The user has granted location before, and the device's GPS reports a fix in Mong Kok.
			org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
					.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
			Host host = Host.launch(main.class);
			android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
			fix.setLatitude(Double.parseDouble(System.getProperty("gps.lat", "22.3193")));
			fix.setLongitude(Double.parseDouble(System.getProperty("gps.lon", "114.1694")));
			fix.setTime(System.currentTimeMillis());
			// Only this one fix is simulated. A real device's location provider keeps reporting,
			// but here the position stays at this point for the whole run.
			org.robolectric.Shadows.shadowOf((android.location.LocationManager) host.top().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
			host.run(Long.getLong("run.ms", 20000));
			Activity a = host.top();
			View v = a.getWindow().getDecorView();
			Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(bmp));
			java.io.File out = new java.io.File("target/screenshot.png");
			try (FileOutputStream fo = new FileOutputStream(out)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
			}
			System.out.println("Screenshot of " + a.getClass().getSimpleName() + ": " + out.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}

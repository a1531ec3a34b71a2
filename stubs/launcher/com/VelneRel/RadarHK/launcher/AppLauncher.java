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
			Host host = Host.launch(main.class);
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

package com.VelneRel.RadarHK;

import static org.junit.Assert.*;

import com.VelneRel.RadarHK.launcher.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		ShadowLog.stream = System.out;
		Host h = Host.launch(main.class);
		h.run(5000);
		System.out.println("NOW " + System.currentTimeMillis() + " " + anywheresoftware.b4a.keywords.DateTime.getNow());
		assertTrue(h.top() instanceof main);
	}
}

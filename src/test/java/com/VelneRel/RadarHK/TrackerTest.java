/*
 * Tests of the tracker service once the main activity is closed. `leaveMain` launches the app,
 * waits for the Drive fetch, sets `scan_time` to 1 and backs out of main, starting from a position
 * with few cases. The tests then move the reported location and read the notifications the shadow
 * NotificationManager holds and the alarms the shadow AlarmManager holds. `nextRun` reports the
 * latest scheduled trigger time.
 */
package com.VelneRel.RadarHK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

public class TrackerTest extends AppTest {
	static final double SEA_LAT = 22.2200, SEA_LON = 114.1000, MK_LAT = 22.3185, MK_LON = 114.1686;
	NotificationManager nm;

	void leaveMain() {
		launch();
		assertTrue(host.runUntil(() -> starter._f_get_drive_ok, 30000));
		moveTo(SEA_LAT, SEA_LON);
		// Set before main closes so that the tracker's reruns come about a minute apart.
		starter._scan_time = 1;
		host.back();
		nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		moveTo(SEA_LAT, SEA_LON);
	}

	List<Notification> posted() {
		return shadowOf(nm).getAllNotifications();
	}

	long nextRun() {
		// Returns the latest trigger time among all scheduled alarms, or 0 when there are none.
		long t = 0;
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms())
			t = Math.max(t, a.getTriggerAtMs());
		return t;
	}

	@Test // with main closed the tracker reruns every scan_time minutes and a move into more cases notifies
	public void trackerNotifiesAfterMainIsClosed() {
		leaveMain();
		assertTrue(host.stack.isEmpty());
		assertTrue(host.services.containsKey(tracker.class));
		long first = nextRun(), wait = first - DateTime.getNow();
		// With `scan_time` at 1, the next run falls between 50 s and 60 s after now.
		assertTrue(wait > 50_000 && wait <= 60_000);
		assertTrue(posted().isEmpty());
		moveTo(MK_LAT, MK_LON);
		assertEquals(1, posted().size());
		// The count stored after the move is also the figure shown in the notification text as
		// "有n處".
		int n = starter._last_scan_num;
		assertTrue(n > 0);
		assertTrue(posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("有" + n + "處"));
		host.run(61_000);
		// After 61 s have run, the tracker has scheduled its next run at least 55 s after the
		// first trigger.
		assertTrue(nextRun() >= first + 55_000);
	}

	@Test // tracker notify rule: not with fewer or equal cases, not below scan_chg; without alert_need any far move notifies
	public void notifyRule() throws Exception {
		leaveMain();
		moveTo(MK_LAT, MK_LON);
		int n = starter._last_scan_num;
		host.run(3500);
		// Cancelling every notification makes `posted()` show only what later moves produce.
		nm.cancelAll();
		moveTo(SEA_LAT, SEA_LON);
		assertTrue(posted().isEmpty());
		// Moving to fewer cases posts nothing and leaves the stored count unchanged at the higher
		// value.
		assertEquals(n, starter._last_scan_num);
		// Aligns the stored count with the count at the current position, so the next small move
		// is compared against the same figure.
		starter._last_scan_num = wobbi._find_case_num(tracker.processBA, starter._me_location);
		moveTo(SEA_LAT, SEA_LON + 0.001);
		assertTrue(posted().isEmpty());
		starter._f_alert_need = false;
		moveTo(MK_LAT + 0.004, MK_LON);
		assertTrue(posted().isEmpty());
		moveTo(SEA_LAT, SEA_LON);
		assertEquals(1, posted().size());
		// As asserted, with `alert_need` off, the move back to the sea point posts one
		// notification and stores a count of 0 there.
		assertEquals(0, starter._last_scan_num);
	}
}

/*
 * Tests the main radar screen after a settled start: the default settings record, totals checked
 * against the app's SQLite database, the range label and seekbar, the sweep animation, and the
 * case list once a location fix arrives. slide() changes a seekbar through a key event, settings()
 * reads the raw settings file from internal storage, and scanned() samples the radar type label
 * during auto scan. Every test calls launch and settle first so the starter's database check has
 * finished before anything is read.
 */
package com.VelneRel.RadarHK;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;

public class MainTest extends AppTest {
	static void slide(b4xseekbar b, int v) {
		SeekBar s = (SeekBar) ((ViewGroup) b._mbase.getObject()).getChildAt(0);
		s.setKeyProgressIncrement(1);
		// Puts the bar one step from the target, then presses one arrow key towards it, so the
		// change arrives as a key event. For v = 0 it starts at 1 and presses left; for v = 4 it
		// starts at 3 and presses right.
		s.setProgress(v == 0 ? 1 : v - 1);
		int k = v == 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		s.onKeyDown(k, new KeyEvent(KeyEvent.ACTION_DOWN, k));
	}

	static byte[] settings() throws Exception {
		return Files.readAllBytes(new File(Common.File.getDirInternal(), "settings.txt").toPath());
	}

	java.util.Set<String> scanned(main m) {
		java.util.TreeSet<String> seen = new java.util.TreeSet<>();
		for (int i = 0; i < 5; i++) {
			host.step(100);
			// Keeps only the place name after the "n/2 " prefix, so five samples 100 ms apart
			// collapse into the set of places scanned. A text that does not match the pattern is
			// added unchanged.
			seen.add(m._label_radar_type.getText().toString().replaceAll("^\\d/2 (東區\\S+) .*", "$1"));
		}
		return seen;
	}

	// main opens, starter copies/opens the database, writes default settings, shows totals, date and the sweep.
	@Test
	public void startShowsRadarTotalsAndDate() throws Exception {
		launch();
		settle();
		assertTrue(host.top() instanceof main);
		assertTrue(host.services.containsKey(starter.class));
		assertEquals(1, starter._page_index);
		// Bytes 1–2 and 3–4 each hold 500 big-endian (1 × 256 + 0xF4 = 500), matching the 500米
		// range shown below.
		assertArrayEquals(new byte[] {3, 1, (byte) 0xF4, 1, (byte) 0xF4, 1, 15, 0, 1, 1, 0, 1}, settings());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Common.File.getDirInternal(), "covidHK.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT (SELECT COUNT(*) FROM cas), (SELECT COUNT(*) FROM building), (SELECT date FROM updata ORDER BY rowid DESC LIMIT 1)", null);
		c.moveToFirst();
		int n14 = c.getInt(0), n28 = c.getInt(1);
		long date = c.getLong(2);
		db.close();
		// The floors only require the shipped database to hold enough rows of each kind; the exact
		// counts then feed the label checks.
		assertTrue(n14 >= 13 && n28 >= 19);
		main m = main.mostCurrent;
		assertEquals("0/" + (n14 + n28), m._label_total.getText());
		assertEquals("範圍內: 住宅 0/" + n14 + " 處, 到訪大廈 0/" + n28 + " 處", m._label_radar_ct.getText());
		assertEquals("數據更新: " + Common.DateTime.Date(date) + " " + Common.DateTime.Time(date), m._label_info_top.getText());
		assertEquals("500米", m._label_range.getText());
		assertEquals(4, m._b4xseekbar_radar._getvalue());
		int sweep = m._radarprogress1._progressvalue;
		// The sweep must move within 300 ms. After the animation label is tapped, the same wait
		// must leave it unchanged, so that tap stops the animation.
		host.run(300);
		assertNotEquals(sweep, m._radarprogress1._progressvalue);
		tap("動畫");
		sweep = m._radarprogress1._progressvalue;
		host.run(300);
		assertEquals(sweep, m._radarprogress1._progressvalue);
	}

	// a fix places the cases in range by distance; the range seekbar redraws and saves; auto scan beeps only with audio on.
	@Test
	public void radarListsCasesInRangeAndScans() throws Exception {
		launch();
		settle();
		int[] beeps = {0};
		ShadowAudioTrack.OnAudioDataWrittenListener l = (t, b, f) -> beeps[0]++;
		ShadowAudioTrack.addAudioDataListener(l);
		// This fix puts three cases within the default 500 m, listed nearest first: 122, 164 and
		// 302 m.
		moveTo(22.2660, 114.2380);
		main m = main.mostCurrent;
		assertEquals(3, m._clv1._getsize());
		String[] names = {"1. 東區新翠商場 (到訪大廈 02/12/2026), 個案#9106, 東南約122米", "2. 東區興華(一)邨 (住宅), 個案#9106,#9112, 西約164米", "3. 東區環翠邨 (住宅), 個案#9113, 東北約302米"};
		for (int i = 0; i < 3; i++)
			assertEquals(names[i], ((TextView) m._clv1._getpanel(i).getObject()).getText().toString());
		assertEquals(3, ((ViewGroup) m._pnl_cases.getObject()).getChildCount());
		assertEquals("3/" + starter._total, m._label_total.getText());
		assertEquals("範圍內: 住宅 2/" + starter._total14 + " 處, 到訪大廈 1/" + starter._total28 + " 處", m._label_radar_ct.getText());
		// Position 1 sets the range to 200 m, which drops the 302 m entry and leaves two list rows
		// and two radar marks.
		slide(m._b4xseekbar_radar, 1);
		host.step(200);
		assertEquals(200, starter._alert_range);
		assertEquals("200米", m._label_range.getText());
		assertEquals(2, m._clv1._getsize());
		assertEquals(2, ((ViewGroup) m._pnl_cases.getObject()).getChildCount());
		// Byte 2 is the low byte of the range; 200 fits in it, and masking with 255 reads it
		// unsigned.
		assertEquals(200, settings()[2] & 255);
		// Stopping the animation, then tapping the manual label, turns auto scan on; the setting
		// is stored at byte 7.
		tap("動畫");
		tap("手動");
		assertTrue(starter._f_auto);
		assertEquals(1, settings()[7]);
		assertEquals(java.util.Set.of("東區新翠商場", "東區興華(一)邨"), scanned(m));
		assertTrue(beeps[0] > 0);
		// Muting must not change which places are scanned, only stop the audio writes the listener
		// counts.
		tap("聲開");
		assertEquals("靜音", m._label_audio.getText());
		beeps[0] = 0;
		assertEquals(java.util.Set.of("東區新翠商場", "東區興華(一)邨"), scanned(m));
		assertEquals(0, beeps[0]);
		tap("自動");
		assertEquals("", m._label_radar_type.getText());
		// The listener is registered through a static method, so it is removed to keep later tests
		// from counting into this array.
		ShadowAudioTrack.removeAudioDataListener(l);
	}
}

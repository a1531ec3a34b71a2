/*
 * Tests the setup page, whose list rows each hold a seekbar or a switch, through helpers that find
 * controls by their tags. row() takes a list panel; bar() and sw() search it for the view tagged
 * with the seekbar or switch object. value() finds the TextView tagged with the row number itself,
 * which shows the row's current value. Changes go straight into starter's fields. Leaving through
 * the back label saves them to settings.txt and main redraws from them, and the tests read the
 * file back through MainTest.settings().
 */
package com.VelneRel.RadarHK;

import static com.VelneRel.RadarHK.MainTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SetupTest extends AppTest {
	static View row(int r) throws Exception {
		return (View) setup.mostCurrent._clv1._getpanel(r).getObject();
	}

	static b4xseekbar bar(int r) throws Exception {
		return (b4xseekbar) find(row(r), v -> v.getTag() instanceof b4xseekbar).getTag();
	}

	static b4xswitch sw(int r) throws Exception {
		return (b4xswitch) find(row(r), v -> v.getTag() instanceof b4xswitch).getTag();
	}

	static String value(int r) throws Exception {
		// The value text is the TextView whose tag is the Integer equal to r.
		return ((TextView) find(row(r), v -> v instanceof TextView && Integer.valueOf(r).equals(v.getTag()))).getText().toString();
	}

	void flip(b4xswitch s) {
		click((View) s._mbase.getObject());
	}

	void set(int r, int position) throws Exception {
		slide(bar(r), position);
		// A short step after the key event lets the page update starter and the value text before
		// they are read.
		host.step(100);
	}

	void leave() {
		tap("← 返回    設定");
	}

	// setup opened from main edits starter's values; leaving saves them and main shows them.
	@Test
	public void setupEditsSavesAndMainShowsThem() throws Exception {
		launch();
		settle();
		moveTo(22.2660, 114.2380);
		tap("設定");
		assertTrue(host.top() instanceof setup);
		assertEquals(3, starter._page_index);
		assertEquals("500米", value(1));
		assertTrue(sw(4)._getvalue());
		// Row 4 is the audio switch, on by default; flipping it clears starter._f_audio at once.
		flip(sw(4));
		assertFalse(starter._f_audio);
		set(1, 1);
		assertEquals(200, starter._alert_range);
		assertEquals("200米", value(1));
		leave();
		main m = main.mostCurrent;
		assertTrue(host.top() instanceof main);
		assertEquals(1, starter._page_index);
		assertEquals("靜音", m._label_audio.getText());
		assertEquals("200米", m._label_range.getText());
		assertEquals(1, m._b4xseekbar_radar._getvalue());
		// At 200 m only two of the three nearby cases remain, as in MainTest's range test.
		assertEquals("2/" + starter._total, m._label_total.getText());
		byte[] b = settings();
		// Bytes 1 and 2 hold the range big-endian: 0 × 256 + 200 = 200.
		assertEquals(200, (b[1] & 255) * 256 + (b[2] & 255));
		// Byte 8 holds the audio flag, now 0.
		assertEquals(0, b[8]);
	}

	// Rule: each seekbar row maps positions to values and texts, and reopening setup maps the values back to the positions.
	@Test
	public void seekbarRowsMapBothWays() throws Exception {
		launch();
		settle();
		tap("設定");
		// Each array starts with the setup row number, followed by pairs of bar position and the
		// value it gives. Row 1, for example, maps 0 to 100, 9 to 1000 and 100 to 33000.
		int[][] rows = {{1, 0, 100, 9, 1000, 10, 1200, 49, 9000, 50, 10000, 100, 33000}, {2, 0, 1, 50, 50, 100, 100},
				{6, 0, 100, 4, 500, 100, 10000}, {7, 0, 10, 12, 30, 100, 180}};
		String[][] texts = {{"100米", "1公里", "1.2公里", "9公里", "10公里", "33公里"}, {"0.1秒", "5秒", "10秒"},
				{"100米", "500米", "10000米"}, {"10分鐘", "30分鐘", "180分鐘"}};
		for (int i = 0; i < rows.length; i++)
			for (int j = 1; j < rows[i].length; j += 2) {
				set(rows[i][0], rows[i][j]);
				// Indexed by row number: 1 reads the range, 2 the scan period, 6 the change
				// distance and 7 the scan time. The other slots are 0.
				int[] now = {0, starter._alert_range, starter._scan_period, 0, 0, 0, starter._scan_chg, starter._scan_time};
				assertEquals(rows[i][j + 1], now[rows[i][0]]);
				// j / 2 turns the pair positions 1, 3, 5 … into text indexes 0, 1, 2 ….
				assertEquals(texts[i][j / 2], value(rows[i][0]));
			}
		// The final positions, which must come back as the same bar positions when setup reopens
		// after saving.
		int[][] again = {{1, 10, 1200}, {2, 0, 1}, {6, 4, 500}, {7, 12, 30}};
		for (int[] a : again)
			set(a[0], a[1]);
		leave();
		tap("設定");
		for (int[] a : again)
			assertEquals(a[1], bar(a[0])._getvalue());
		assertEquals("1.2公里", value(1));
		assertEquals("0.1秒", value(2));
		assertEquals("500米", value(6));
		assertEquals("30分鐘", value(7));
	}

	// Rule: the last case kind switched on cannot be switched off, from either side; main then loads only the kind left.
	@Test
	public void lastCaseKindStaysOn() throws Exception {
		launch();
		settle();
		tap("設定");
		setup s = setup.mostCurrent;
		// Turning off one kind is allowed. The next attempt on the other kind is refused with a
		// toast, and that switch stays on.
		flip(s._setup3_b4xswitch2);
		assertFalse(starter._f_scan_28);
		flip(s._setup3_b4xswitch1);
		assertTrue(starter._f_scan_14);
		assertTrue(s._setup3_b4xswitch1._getvalue());
		assertEquals("無效選擇, 至少需要選擇一種查詢目標", ShadowToast.getTextOfLatestToast());
		flip(s._setup3_b4xswitch2);
		flip(s._setup3_b4xswitch1);
		assertFalse(starter._f_scan_14);
		// Resetting the toasts proves the check below sees a toast from this second refusal.
		ShadowToast.reset();
		flip(s._setup3_b4xswitch2);
		assertTrue(starter._f_scan_28);
		assertTrue(s._setup3_b4xswitch2._getvalue());
		assertEquals("無效選擇, 至少需要選擇一種查詢目標", ShadowToast.getTextOfLatestToast());
		leave();
		// With residences off, main loads only buildings, so the cases array holds _total28
		// entries.
		assertEquals(0, starter._total14);
		assertEquals(starter._total28, starter._total);
		assertEquals(starter._total, wobbi._cases.length);
		assertEquals("0/" + starter._total28, main.mostCurrent._label_total.getText());
		// Byte 0 is 2 for buildings only; the default record has 3 for both kinds.
		assertEquals(2, settings()[0]);
	}

	// Rule: every setting goes into the 12-byte record (unsigned, big-endian) and the next start reads it back unchanged.
	@Test
	public void settingsRecordIsReadBackAtNextStart() throws Exception {
		launch();
		settle();
		tap("設定");
		flip(setup.mostCurrent._setup3_b4xswitch1);
		for (int r : new int[] {1, 2, 6, 7})
			set(r, 100);
		for (int r : new int[] {3, 4, 5, 8})
			flip(sw(r));
		leave();
		// Reading the bytes: kinds 2, range 0x80E8 = 128 × 256 + 232 = 33000, change distance
		// 0x2710 = 10000, period 100 and time 180. Bytes 7 to 11 are auto on and, off, audio, map
		// type 0 and the two flags for rows 5 and 8.
		byte[] record = {2, (byte) 0x80, (byte) 0xE8, 0x27, 0x10, 100, (byte) 180, 1, 0, 0, 0, 0};
		assertArrayEquals(record, settings());
		// Running the service start again reads the file back into starter's fields and must leave
		// the file unchanged.
		starter._service_init();
		assertArrayEquals(record, settings());
		assertFalse(starter._f_scan_14);
		assertTrue(starter._f_scan_28);
		assertEquals(33000, starter._alert_range);
		assertEquals(10000, starter._scan_chg);
		assertEquals(100, starter._scan_period);
		assertEquals(180, starter._scan_time);
		assertTrue(starter._f_auto);
		assertFalse(starter._f_audio);
		assertFalse(starter._f_alert_need);
		assertFalse(starter._f_location_en);
		// Writing the settings from those fields must produce the same bytes, completing the round
		// trip.
		wobbi._settingtofile(null);
		assertArrayEquals(record, settings());
	}
}

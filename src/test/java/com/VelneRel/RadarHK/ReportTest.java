/*
 * Tests the report page from a start at a fixed point, comparing its lists and summaries with
 * counts the test derives from the loaded cases. start() launches, sends a GPS fix at LAT/LON,
 * waits for settle and one more second. open() taps the report label and polls for the page.
 * dist() recomputes a case's distance from LAT/LON with the platform's distanceBetween, truncated
 * to whole metres, and compares it with starter._alert_range. row() and shown() reach into a
 * custom list's panels, and label2() reads the summary line each tab rewrites.
 */
package com.VelneRel.RadarHK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import b4a.example3.customlistview;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReportTest extends AppTest {
	static final double LAT = 22.2964, LON = 114.1722;
	/**
	 * The selected and unselected tab text colours; HelpTest uses them too.
	 */
	static final int TEAL = Color.argb(255, 95, 158, 160), GREY = Color.argb(255, 169, 169, 169);

	private void start() {
		launch();
		moveTo(LAT, LON);
		settle();
		host.run(1000);
	}

	private report open() {
		tap("報告");
		assertTrue(host.runUntil(() -> host.top() instanceof report, 3000));
		return report.mostCurrent;
	}

	static int dist(starter._one_case c) {
		float[] r = new float[1];
		Location.distanceBetween(LAT, LON, Double.parseDouble(c.lat), Double.parseDouble(c.lon), r);
		// Truncating to whole metres lets inRangeCountsAndPaging set the range to exactly this
		// value, putting a case on the boundary.
		return (int) r[0];
	}

	static TextView row(customlistview clv, int i, int child) throws Exception {
		return (TextView) ((ViewGroup) clv._getpanel(i).getObject()).getChildAt(child);
	}

	static boolean shown(customlistview clv) throws Exception {
		return clv._getbase().getVisible();
	}

	static String label2() {
		return report.mostCurrent._label2.getText();
	}

	// the report's four lists, tab labels, radio buttons, details on tap and totals on long press.
	@Test
	public void reportPage() throws Exception {
		start();
		report r = open();
		int n14 = starter._total14, n28 = starter._total28, in14 = 0, in28 = 0;
		// The first _total14 entries are residences and the rest visited buildings. Each counts as
		// in range when its whole-metre distance is at most the alert range.
		for (int i = 0; i < n14 + n28; i++)
			if (dist(wobbi._cases[i]) <= starter._alert_range) {
				if (i < n14) in14++;
				else in28++;
			}
		// Ensures the data has both kinds and at least one residence in range, so the count checks
		// below exercise real rows.
		assertTrue(n14 > 0 && n28 > 0 && in14 > 0);
		assertEquals(4, starter._page_index);
		assertEquals(n14, r._clv1._getsize());
		assertEquals(n28, r._clv2._getsize());
		assertEquals(in14 + in28, r._clv3._getsize());
		assertEquals(in14 + "個地址位於監控範圍" + starter._alert_range + "米內, " + (n14 - in14) + "個地址位於監控範圍外", label2());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/covidHK.db", null, SQLiteDatabase.OPEN_READONLY);
		// The vehicle count and the first title are read straight from the database file, to
		// compare with the fourth list.
		long veh = DatabaseUtils.queryNumEntries(db, "veh");
		String title = DatabaseUtils.stringForQuery(db, "SELECT title FROM veh ORDER BY rowid LIMIT 1", null);
		db.close();

		// label4 shows the in-range list, label5 the vehicle list and label3 the visited-building
		// list. Each tap hides the list shown before and recolours the tabs.
		click(r._label4.getObject());
		assertTrue(shown(r._clv3) && !shown(r._clv1));
		assertEquals(TEAL, r._label4.getTextColor());
		assertEquals(GREY, r._label3.getTextColor());
		assertEquals((in14 + in28) + "個地點在設置觀察範圍" + starter._alert_range + "米內", label2());
		click(r._label5.getObject());
		assertTrue(shown(r._clv4) && !shown(r._clv3));
		assertEquals(veh, r._clv4._getsize());
		assertTrue(((TextView) r._clv4._getpanel(0).getObject()).getText().toString().contains(title));
		assertEquals("在兩週內, 涉及疫情的客運交通工具有" + veh + "個", label2());
		click(r._radiobutton2.getObject());
		click(r._label3.getObject());
		assertTrue(shown(r._clv2) && !shown(r._clv4) && !shown(r._clv1));
		assertEquals(TEAL, r._label3.getTextColor());
		assertEquals(in28 + "個地址位於監控範圍" + starter._alert_range + "米內, " + (n28 - in28) + "個地址位於監控範圍外", label2());

		// once a banner shows, label2 gives way and taps open dialogs
		assertTrue(host.runUntil(() -> !report.mostCurrent._label2.getVisible(), 10000));
		// The entries of _build_list index among the buildings only, so adding n14 finds the case
		// in the full cases array.
		starter._scan_case c = (starter._scan_case) r._build_list.Get(0);
		starter._one_case oc = wobbi._cases[n14 + c.index];
		assertEquals("1. " + oc.region + oc.building, row(r._clv2, 0, 0).getText().toString());
		click(row(r._clv2, 0, 1));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("詳情 - " + oc.region + oc.building, shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().startsWith("個案" + oc.info + ", 個案最後到訪的日期: " + oc.date));
		d.dismiss();
		// A long press on a row title opens the totals dialog, whose message must equal
		// report._report_total().
		longClick(row(r._clv2, 0, 0));
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("目前地點與個案居住和到訪地點之關聯", shadowOf(d).getTitle().toString());
		assertEquals(report._report_total(), shadowOf(d).getMessage().toString());
		assertTrue(report._report_total().startsWith("個案居住和到訪地點共計: " + (n14 + n28) + ", 其中有" + in14 + "個居住地址"));
		d.dismiss();
		tap("← 返回    個案報告");
		assertTrue(host.top() instanceof main);
		assertEquals(1, starter._page_index);
	}

	// Rule: in-range counts include a case exactly at the alert range; residences page in 100 + 30 per scroll; visited rows index after the residences.
	@Test
	public void inRangeCountsAndPaging() throws Exception {
		start();
		// Both case tables are emptied and refilled with synthetic rows; main._load_cases() then
		// rebuilds the cases array from them.
		starter._sql1.ExecNonQuery("DELETE FROM cas");
		starter._sql1.ExecNonQuery("DELETE FROM building");
		SQLiteDatabase db = starter._sql1.getObject();
		for (int i = 0; i < 150; i++)
			db.execSQL("INSERT INTO cas VALUES(?,?,?,'R',?,?,1)", new Object[] {i, "" + (LAT + (i + 1) * 0.0001), "" + LON, "C" + i, "#" + i});
		for (int i = 0; i < 3; i++)
			db.execSQL("INSERT INTO building VALUES(?,?,?,'R',?,?,1,'01/12/2026')", new Object[] {i, "" + LAT, "" + (LON + i * 0.01), "B" + i, "#B" + i});
		main._load_cases();
		starter._alert_range = dist(wobbi._cases[39]);
		report r = open();
		assertEquals(40, report._range_ct);
		assertEquals(1, report._range_ct28);
		assertEquals("40個地址位於監控範圍" + starter._alert_range + "米內, 110個地址位於監控範圍外", label2());
		assertEquals(41, r._clv3._getsize());
		// Row 39 is the last in range and is red; row 40 is the first outside and is black.
		assertEquals(Color.RED, row(r._clv1, 39, 0).getCurrentTextColor());
		assertEquals(Color.BLACK, row(r._clv1, 40, 0).getCurrentTextColor());
		// Rows are numbered from 1 and join the region "R" with the inserted name.
		assertEquals("1. RB0", row(r._clv2, 0, 0).getText().toString());
		assertEquals("3. RB2", row(r._clv2, 2, 0).getText().toString());

		// At first only 100 residences are listed. Each scroll to the bottom appends up to 30:
		// 100, then 130, then the last 20 up to 150.
		assertEquals(100, r._clv1._getsize());
		assertEquals("100. RC99", row(r._clv1, 99, 0).getText().toString());
		ScrollView sv = (ScrollView) ((ViewGroup) r._clv1._getbase().getObject()).getChildAt(0);
		// 1 << 24 lies far beyond the content height, so the scroll reaches the bottom.
		sv.scrollTo(0, 1 << 24);
		host.step(300);
		assertEquals(130, r._clv1._getsize());
		sv.scrollTo(0, 1 << 24);
		host.step(300);
		assertEquals(150, r._clv1._getsize());
		assertEquals("150. RC149", row(r._clv1, 149, 0).getText().toString());
		// Scrolling up and down again must add nothing once all 150 rows are shown.
		sv.scrollTo(0, 0);
		host.step(300);
		sv.scrollTo(0, 1 << 24);
		host.step(300);
		assertEquals(150, r._clv1._getsize());
	}
}

package com.VelneRel.RadarHK;

import static org.junit.Assert.*;

import anywheresoftware.b4a.gps.LocationWrapper;

import org.junit.Test;

public class WobbiTest extends AppTest {
	// Rule: the kinds switched on decide the totals, the loaded cases (residences first) and the cases counted in range.
	@Test
	public void countsFollowTheChosenKinds() throws Exception {
		launch();
		settle();
		starter._sql1.ExecNonQuery("DELETE FROM cas WHERE rowid > 13");
		starter._sql1.ExecNonQuery("DELETE FROM building WHERE rowid > 19");
		moveTo(22.2660, 114.2380);
		boolean[][] kinds = {{true, false}, {false, true}, {true, true}};
		int[][] want = {{13, 13, 0, 2}, {19, 0, 19, 1}, {32, 13, 19, 3}};
		String[] first = {"港灣豪庭", "朗豪坊", "港灣豪庭"};
		for (int k = 0; k < 3; k++) {
			starter._f_scan_14 = kinds[k][0];
			starter._f_scan_28 = kinds[k][1];
			main._clear_redraw_cases();
			assertEquals(want[k][0], starter._total);
			assertEquals(want[k][1], starter._total14);
			assertEquals(want[k][2], starter._total28);
			assertEquals(want[k][0], wobbi._cases.length);
			assertEquals(first[k], wobbi._cases[0].building);
			assertEquals(want[k][3], wobbi._find_case_num(null, starter._me_location));
			assertEquals(want[k][3] + "/" + want[k][0], main.mostCurrent._label_total.getText());
		}
		assertEquals("朗豪坊", wobbi._cases[13].building);
		assertEquals("14/12/2026", wobbi._cases[13].date);
		assertEquals("", wobbi._cases[0].date);
	}

	// Rule: the range text switches from metres to kilometres at 1000 m; a case exactly at the range edge counts, one metre further it does not.
	@Test
	public void rangeTextAndRangeEdge() throws Exception {
		launch();
		settle();
		int[] ranges = {999, 1000, 1001, 1200, 33000};
		String[] texts = {"999米", "1公里", "1.001公里", "1.2公里", "33公里"};
		for (int i = 0; i < ranges.length; i++) {
			starter._alert_range = ranges[i];
			assertEquals(texts[i], wobbi._display_alert_range(null));
		}
		LocationWrapper me = new LocationWrapper();
		me.Initialize2("22.2660", "114.2380");
		LocationWrapper c = new LocationWrapper();
		c.Initialize2("22.2650", "114.2385");
		int d = (int) me.DistanceTo(c.getObject());
		assertEquals(122, d);
		starter._alert_range = d;
		assertEquals(1, wobbi._find_case_num(null, me));
		starter._alert_range = d - 1;
		assertEquals(0, wobbi._find_case_num(null, me));
	}
}

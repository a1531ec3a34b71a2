/*
 * Tests navigation from main and, in detail, the about and map pages. Every test launches and
 * settles first, then taps labels on main. starter._page_index holds the page in front and
 * _page_index_last the page that opened it. The map test also opens setup on top of the map to
 * switch location off. It then checks that leaving setup lands on that same map activity, not
 * main.
 */
package com.VelneRel.RadarHK;

import static com.VelneRel.RadarHK.MainTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.MapFragmentWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PagesTest extends AppTest {
	// Navigation: main opens every page with its page number, and back returns to main as page 1.
	@Test
	public void everyPageOpensFromMainAndReturns() throws Exception {
		launch();
		settle();
		// Each entry pairs a main label with the activity it should open and the page number
		// starter should record.
		Object[][] pages = {{"地圖", mymap.class, 2}, {"設定", setup.class, 3}, {"報告", report.class, 4}, {"說明", help.class, 5},
				{"關於", about.class, 6}, {"到訪記錄", visit.class, 7}};
		for (Object[] p : pages) {
			tap((String) p[0]);
			host.run(500);
			assertEquals(p[1], host.top().getClass());
			assertEquals(p[2], starter._page_index);
			assertEquals(1, starter._page_index_last);
			// The back key is used here rather than each page's back label, so the back-key path
			// must also reset the page number to 1.
			host.back();
			host.run(300);
			assertTrue(host.top() instanceof main);
			assertEquals(1, starter._page_index);
		}
	}

	// the about page names the app and its version; its back label returns to main.
	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		launch();
		settle();
		tap("關於");
		about a = about.mostCurrent;
		assertEquals("RadarHK  版本 1.0", a._label2.getText());
		assertTrue(a._label5.getText().toString().startsWith("港情雷達"));
		click(a._label1.getObject());
		assertTrue(host.top() instanceof main);
		assertEquals(1, starter._page_index);
	}

	// the map shows every loaded case as a marker around the user, the database date, the saved map type, and the location-lost notice.
	@Test
	public void mapShowsCasesTypeAndLocationLost() throws Exception {
		launch();
		settle();
		moveTo(22.2660, 114.2380);
		tap("地圖");
		// The map may not exist right after the tap, so the test polls until it is initialised.
		assertTrue(host.runUntil(() -> mymap._gmap.IsInitialized(), 2000));
		mymap m = mymap.mostCurrent;
		java.util.List<MapFragmentWrapper.Marker> mk = mymap._gmap.getMarkers();
		assertEquals(starter._total, mk.size());
		// Residence markers have hue 0 and come first. Visited buildings follow with hue 30, so
		// index _total14 is the first building.
		assertEquals(starter._total14, mk.stream().filter(x -> x.hue == 0).count());
		assertEquals("港灣豪庭", mk.get(0).title);
		assertEquals("#9101", mk.get(0).snippet);
		assertEquals("朗豪坊", mk.get(starter._total14).title);
		assertEquals(30f, mk.get(starter._total14).hue, 0);
		assertEquals("居住: " + starter._total14 + "  到訪: " + starter._total28, m._label_total.getText());
		assertEquals("數據 " + Common.DateTime.Date(starter._db_datetime) + " " + Common.DateTime.Time(starter._db_datetime), m._label_date.getText());
		MapFragmentWrapper.CameraPosition cam = mymap._gmap.getCameraPosition().getObject();
		// The camera centres on the fix sent above, at zoom 15.
		assertEquals(22.2660, cam.lat, 1e-6);
		assertEquals(15f, cam.zoom, 0);
		assertTrue(mymap._gmap.getMyLocationEnabled());
		click(m._label1.getObject());
		// One tap on the type label switches to satellite and stores 1 at byte 10 of the settings
		// record.
		assertEquals(MapFragmentWrapper.GoogleMapWrapper.MAP_TYPE_SATELLITE, mymap._gmap.getMapType());
		assertEquals("衛星", m._label2.getText());
		assertEquals(1, settings()[10]);
		// With the last page set to 2, setup's back label returns to the map instead of main.
		starter._page_index_last = 2;
		Activity map = host.top();
		map.startActivity(new Intent(map, setup.class));
		host.run(500);
		// Flipping row 8's switch turns location off, which the notice, panel and camera checks
		// below depend on.
		click((View) SetupTest.sw(8)._mbase.getObject());
		tap("← 返回    設定");
		host.run(500);
		assertSame(map, host.top());
		assertEquals(2, starter._page_index);
		assertFalse(mymap._gmap.getMyLocationEnabled());
		assertEquals("定位功能已關閉, 地圖顯示全港個案", m._label3.getText());
		// The notice panel must sit flush with the right edge of the activity.
		assertEquals(m._activity.getWidth() - m._panel3.getWidth(), m._panel3.getLeft());
		cam = mymap._gmap.getCameraPosition().getObject();
		// Without location the camera moves to a fixed centre at latitude 22.35, zoom 10.5.
		assertEquals(22.35, cam.lat, 1e-6);
		assertEquals(10.5f, cam.zoom, 0);
		click(m._label_back.getObject());
		assertTrue(host.top() instanceof main);
		assertEquals(1, starter._page_index);
	}
}

/*
 * Tests of the visit diary page: address look-up, saving records with and without a photo, the
 * warning and reminder notes, and deleting a record. `start` launches the app at a given position,
 * and `page` opens the visit activity through its label. `rec` and `note` dig the row views out of
 * the record list (`clv2`) and the notes list (`clv3`). `addRecord` puts records straight in
 * through `visit._add_record`, and `photo` plays the camera round trip through the intent the page
 * sends out. Picture files live in the app's files directory, named after the record id.
 */
package com.VelneRel.RadarHK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class VisitTest extends AppTest {
	static final long DAY = 86400000L;

	static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	private void start(double lat, double lon) {
		launch();
		moveTo(lat, lon);
		settle();
		// `settle` and the following run give the case loading and the location update time to
		// finish before the page is opened.
		host.run(1000);
	}

	private visit page() {
		tap("到訪記錄");
		assertTrue(host.runUntil(() -> host.top() instanceof visit, 3000));
		// After the activity is on top, more host time lets its lists fill.
		host.run(3000);
		return visit.mostCurrent;
	}

	static View rec(int i) throws Exception {
		// The first child of a record panel is the row; tests read its image at child 0 and its
		// text at child 1.
		return ((ViewGroup) visit.mostCurrent._clv2._getpanel(i).getObject()).getChildAt(0);
	}

	static String note(int i) throws Exception {
		View p = ((ViewGroup) visit.mostCurrent._clv3._getpanel(i).getObject()).getChildAt(0);
		return ((TextView) ((ViewGroup) p).getChildAt(0)).getText().toString();
	}

	static void write(File f, Bitmap.CompressFormat fmt) throws Exception {
		// A 40×30 red image is written out. The quality of 90 applies to JPEG only, because
		// Android ignores it for PNG.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(fmt, 90, o);
		}
	}

	static void addRecord(int id, String content, long ttime) throws Exception {
		visit._record_data rd = new visit._record_data();
		rd.Initialize();
		rd.id = id;
		rd.content = content;
		rd.ttime = ttime;
		// The record's position sits in a nested holder with separate `lat` and `lon` fields.
		rd.lat.lat = 22.40;
		rd.lat.lon = 114.10;
		visit._add_record(rd);
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The stepped time lets the dialog's click handling run before the test checks its effect.
		host.step(200);
	}

	private void photo(visit v) throws Exception {
		tap("拍照");
		// The last intent sent outside the app must be the camera request, with its output URI
		// pointing at `tempimage.jpg` in the provider's shared folder. The test writes a JPEG
		// there itself and delivers RESULT_OK, just as the camera would.
		Intent cam = host.outside.get(host.outside.size() - 1);
		assertEquals("android.media.action.IMAGE_CAPTURE", cam.getAction());
		File shot = new File(starter._provider._sharedfolder, "tempimage.jpg");
		assertEquals(shot.getPath(), ((android.net.Uri) cam.getParcelableExtra("output")).getPath());
		write(shot, Bitmap.CompressFormat.JPEG);
		shadowOf((Activity) v).receiveResult(cam, Activity.RESULT_OK, new Intent());
		host.step(300);
		assertTrue(v._imageview1.getVisible());
		// Tag 1 on `imageview1` marks that a photo is waiting to be saved with the next record.
		assertEquals(1, (int) BA.ObjectToNumber(v._imageview1.getTag()));
	}

	// address look-up, save to records.txt without and then with a camera photo, list with picture, details on tap, delete on confirmed long press, warnings.
	@Test
	public void visitDiary() throws Exception {
		start(22.2964, 114.1722);
		visit v = page();
		assertEquals(7, starter._page_index);
		tap("查詢地址");
		assertTrue(host.runUntil(() -> !visit.mostCurrent._progressbar1.getVisible(), 15000));
		assertTrue(v._clv1._getbase().getVisible());
		// The address search yields between 1 and 10 entries. Each reads "k. address, 與當前位置相距: d
		// 米", numbered from 1 with d never decreasing. The regex keeps only d.
		int n = v._clv1._getsize(), last = -1;
		assertTrue(n > 0 && n <= 10);
		for (int i = 0; i < n; i++) {
			String t = ((TextView) v._clv1._getpanel(i).getObject()).getText().toString();
			int d = Integer.parseInt(t.replaceAll(".*與當前位置相距: (\\d+) 米$", "$1"));
			assertTrue(t.startsWith((i + 1) + ". ") && d >= last);
			last = d;
		}
		String first = ((TextView) v._clv1._getpanel(0).getObject()).getText().toString();
		click((View) v._clv1._getpanel(0).getObject());
		// Clicking an entry copies its address into `edittext1`. `substring(3, ...)` drops the "1.
		// " prefix and the distance suffix.
		assertEquals(first.substring(3, first.indexOf(", 與當前位置相距")), v._edittext1.getText());
		assertTrue(v._edittext2.getText().startsWith("距離當前位置: "));
		// A record's picture is named after its id, which is derived from the latitude:
		// round(22.2964 × 10000) = 222964.
		int id = (int) Math.round(22.2964 * 10000);
		tap("儲存紀錄");
		assertEquals(1, v._clv2._getsize());
		assertEquals(v._edittext1.getText(), visit._get_rec_data(0).content);
		// A save without a photo writes no picture file, yet the list row still shows a drawable.
		assertFalse(file(id + ".png").exists());
		assertNotNull(((ImageView) ((ViewGroup) rec(0)).getChildAt(0)).getDrawable());

		photo(v);
		v._edittext1.setText("到訪: 重慶大廈");
		v._edittext2.setText("午餐");
		tap("儲存紀錄");
		// Saved after `photo`, the record gets a picture file as `222964.png`, and `label15`
		// reports two places.
		assertTrue(file(id + ".png").exists());
		assertEquals(2, v._clv2._getsize());
		assertTrue(v._label15.getText().startsWith("地點: 2("));
		assertEquals("到訪: 重慶大廈", visit._get_rec_data(1).content);

		click(rec(1));
		assertEquals("到訪: 重慶大廈", v._label10.getText());
		// The detail label joins the note from `edittext2` with the coordinates in the form
		// (lat:lon).
		assertEquals("午餐, 座標(22.2964:114.1722)", v._label13.getText());
		assertTrue(v._imageview2.getVisible());

		click(v._label5.getObject());
		assertTrue(v._clv3._getbase().getVisible());
		assertTrue(note(0).startsWith("警訊: ") && note(0).contains("重慶大廈"));

		click(v._label4.getObject());
		// Confirming the long press removes the second record and its picture, leaving one.
		longClick(rec(1));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.runUntil(() -> !file("record.txt").exists(), 3000));
		assertEquals(1, v._clv2._getsize());
		assertFalse(file(id + ".png").exists());

		// four photos at one spot: each record gets its own picture file
		for (int k = 0; k < 4; k++) {
			click(v._label3.getObject());
			photo(v);
			tap("儲存紀錄");
		}
		int lonId = (int) Math.round(114.1722 * 10000);
		int[] ids = {id, lonId, lonId + 1, lonId + 2};
		for (int k = 0; k < 4; k++) {
			assertEquals(ids[k], visit._get_rec_data(k + 1).id);
			assertTrue(file(ids[k] + ".png").exists());
		}
	}

	// Rule: < 50 m or a name match warns, up to the alert range reminds; dated cases count 1 to 3 days before the visit, undated ones while the visit is within 14 days.
	@Test
	public void warningAndReminderRules() throws Exception {
		double lat = 22.40, lon = 114.10;
		start(lat, lon);
		int range = starter._alert_range;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(DateTime.getNow());
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, -1);
		// `c` is set to midnight at the start of yesterday, so `visitA` is yesterday at noon.
		long visitA = c.getTimeInMillis() + DAY / 2;
		String[] day = new String[4];
		// `day[k]` is the date k days before the visit's day: `day[0]` is the visit's own day and
		// `day[3]` is three days earlier.
		for (int k = 0; k < 4; k++, c.add(Calendar.DAY_OF_MONTH, -1))
			day[k] = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
		starter._sql1.ExecNonQuery("DELETE FROM cas");
		starter._sql1.ExecNonQuery("DELETE FROM building");
		// Each row gives the building, the case code, the distance in metres north of the visit
		// point, and a `day` index. An index of -1 marks an undated entry in `cas`. The codes name
		// the expected outcome: W and C1/C3 warn, R and C2 remind, N and C4 are ignored. K1 and C3
		// lie 5000 m away, so they can only match by name.
		Object[][] rows = {{"甲樓", "#W1", 0, 2}, {"乙樓", "#W2", 30, 1}, {"丙樓", "#N1", 0, 0}, {"丁樓", "#N2", 0, 3},
				{"戊樓", "#R1", 60, 2}, {"己樓", "#R2", range - 20, 1}, {"庚樓", "#N3", 200, 0}, {"辛樓", "#N4", range + 30, 2},
				{"新測試大廈", "#K1", 5000, 2}, {"壬樓", "#C1", 20, -1}, {"癸樓", "#C2", 200, -1}, {"測試大廈A", "#C3", 5000, -1},
				{"子樓", "#C4", range + 30, -1}};
		for (Object[] r : rows) {
			int k = (Integer) r[3];
			// 111247 m per degree of latitude turns the distance into a latitude offset, formatted
			// with 7 decimals; for example, 30 m gives +0.0002697°. The longitude stays the same.
			Object[] pos = {String.format(Locale.ROOT, "%.7f", lat + (Integer) r[2] / 111247.0), String.format(Locale.ROOT, "%.7f", lon), r[0], r[1]};
			if (k < 0)
				starter._sql1.getObject().execSQL("INSERT INTO cas VALUES(0,?,?,'R',?,?,1)", pos);
			else
				starter._sql1.getObject().execSQL("INSERT INTO building VALUES(0,?,?,'R',?,?,1,?)", new Object[] {pos[0], pos[1], pos[2], pos[3], day[k]});
		}
		// a published case with a non-numeric coordinate is passed over, and the saved visits stay
		starter._sql1.ExecNonQuery("INSERT INTO cas VALUES(0,'N/A','N/A','R','丑樓','#X1',1)");
		// Reloads the cases from the edited tables before any visit is checked.
		main._load_cases();
		addRecord(1, "到訪: 測試大廈", visitA);
		// Record 2 is 15 days before `visitA` and falls outside the 14-day window for undated
		// cases, so it yields no note. The four notes come from records 1 and 3.
		addRecord(2, "到訪: 測試大廈", visitA - 15 * DAY);
		addRecord(3, "到訪: 測試大廈", visitA - 12 * DAY);
		visit v = page();
		click(v._label5.getObject());
		assertEquals(4, v._clv3._getsize());
		// As expected, dated rows only at day indexes 1 and 2 count, not on the visit's own day or
		// three days before. Undated rows count for both the visit of yesterday and the one 12
		// days earlier.
		String[][] want = {{"警訊", "#W1 #W2 #K1 #C1 #C3"}, {"提醒", "#R1 #R2 #C2"}, {"警訊", "#C1 #C3"}, {"提醒", "#C2"}};
		for (int i = 0; i < 4; i++) {
			String t = note(i);
			assertTrue(t, t.startsWith(want[i][0] + ": "));
			for (Object[] r : rows)
				assertEquals(t + " / " + r[1], want[i][1].contains((String) r[1]), t.contains((String) r[1]));
		}
		assertTrue(file("records.txt").exists());
	}

	// Rule: a long press asks first; cancel keeps all, confirm removes that record (by list position) and its picture only.
	@Test
	public void recordDelete() throws Exception {
		start(22.40, 114.10);
		for (int id = 1; id <= 3; id++) {
			// Records 1 to 3 are dated 1, 2 and 3 minutes ago, and each gets a picture named after
			// its id.
			addRecord(id, "地點" + id, DateTime.getNow() - id * 60000L);
			write(file(id + ".png"), Bitmap.CompressFormat.PNG);
		}
		visit v = page();
		click(v._label4.getObject());
		assertEquals(3, v._clv2._getsize());
		longClick(rec(1));
		// The neutral button cancels: all three records and `2.png` remain.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(3, v._clv2._getsize());
		assertTrue(file("2.png").exists());
		longClick(rec(1));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.runUntil(() -> !file("record.txt").exists(), 3000));
		assertEquals(2, v._clv2._getsize());
		assertTrue(v._label15.getText().startsWith("地點: 2("));
		// Deleting list position 1 removed id 2, leaving ids 1 and 3 in order, and deleted only
		// `2.png`.
		assertEquals(1, visit._get_rec_data(0).id);
		assertEquals(3, visit._get_rec_data(1).id);
		assertFalse(file("2.png").exists());
		assertTrue(file("1.png").exists() && file("3.png").exists());
		host.back();
		assertTrue(host.runUntil(() -> host.top() instanceof main, 2000));
		// Reopening the page after going back to main shows the same two records, so the deletion
		// was saved and not only made in the list view.
		page();
		click(visit.mostCurrent._label4.getObject());
		assertEquals(2, visit.mostCurrent._clv2._getsize());
		assertEquals("地點3", ((TextView) ((ViewGroup) rec(1)).getChildAt(1)).getText().toString());
	}
}

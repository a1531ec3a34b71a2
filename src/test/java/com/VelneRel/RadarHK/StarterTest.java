/*
 * Robolectric tests of the starter service's database update. They compare the database copy
 * served for download with the one the app holds: `q` reads one number from a SQLite file opened
 * read-only, and `local` asks the app's open database through `starter._sql1`. `startUpdated`
 * launches the app and waits until starter has adopted the served copy, and every test begins with
 * it. After that, the tests drive starter's decision methods by writing its static fields
 * directly, shift the JVM default time zone to pick the local hour, and read error outcomes from
 * the B4A log tag and from toasts.
 */
package com.VelneRel.RadarHK;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class StarterTest extends AppTest {
	/**
	 * `DATE` takes the date of the updata row with the highest rowid. `CASES` adds the row counts
	 * of both case tables, and the first test asserts this is the figure starter keeps in
	 * `_total`.
	 */
	static final String SERVED = "stubs/data/drive/covidHK.db", DATE = "SELECT date FROM updata ORDER BY rowid DESC LIMIT 1",
			CASES = "SELECT (SELECT count(*) FROM cas) + (SELECT count(*) FROM building)";
	static final long H = 3600_000L;

	/**
	 * The database is closed in the finally block even when `longForQuery` throws. That call
	 * returns the first column of the first result row.
	 */
	static long q(String file, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(file).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.longForQuery(db, sql, null);
		} finally {
			db.close();
		}
	}

	static long local(String sql) {
		return DatabaseUtils.longForQuery(starter._sql1.getObject(), sql, null);
	}

	void startUpdated() {
		launch();
		long d = q(SERVED, DATE);
		// Both conditions must hold, because `db_datetime` may reach the served date before the
		// Drive flag is set, or the reverse. The extra `host.run(500)` lets work queued after the
		// update run before any assertion.
		assertTrue(host.runUntil(() -> starter._db_datetime == d && starter._f_get_drive_ok, 30000));
		host.run(500);
	}

	/**
	 * Builds the smallest database starter can date: an updata table with a single row holding
	 * `date`. The date goes into the file name, so each call with a new date gets its own file.
	 */
	static String dbDated(long date) {
		String name = "dated" + date + ".db";
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), null);
		db.execSQL("CREATE TABLE updata(id INTEGER, date INTEGER)");
		db.execSQL("INSERT INTO updata VALUES(1, ?)", new Object[] {date});
		db.close();
		return name;
	}

	static TimeZone zoneAt(long now, int minuteOfDay) {
		// `now / 60000 % 1440` is the UTC minute of the day, and `off` is the shift that makes
		// local time read `minuteOfDay`; adding 2880 keeps the sum positive. For example, at 10:00
		// UTC (600) with 21:30 wanted (1290): (1290 - 600 + 2880) % 1440 = 690, so UTC+11:30.
		int off = (int) ((minuteOfDay - now / 60000 % 1440 + 2880) % 1440);
		// Shifts above 720 minutes are folded to negative ones so the zone stays within ±12 h. At
		// 20:00 UTC (1200) with 15:00 wanted (900), `off` is 1140, which gives -300, i.e. UTC-5.
		return new SimpleTimeZone((off > 720 ? off - 1440 : off) * 60000, "T");
	}

	/**
	 * Sets the database's build time and the time of the last check, then returns starter's own
	 * verdict for that pair.
	 */
	static boolean stale(long db, long lastCheck) throws Exception {
		starter._db_datetime = db;
		starter._check_db_last = lastCheck;
		return starter._check_db_status();
	}

	@Test // the start fetches the newer db through Drive and redraws main; label_refresh replaces an older one from the data host
	public void updatesDatabase() {
		long d = q(SERVED, DATE), cases = q(SERVED, CASES);
		// Precondition: unless the served copy is newer than the bundled asset, the start would
		// keep the asset and the wait in `startUpdated` could never succeed.
		assertTrue(d > q("src/main/assets/covidHK.db", DATE));
		startUpdated();
		main m = main.mostCurrent;
		assertEquals(cases, starter._total);
		assertEquals(cases, local(CASES));
		assertTrue(m._label_info_top.getText().contains(DateTime.Date(d)));
		assertTrue(m._label_total.getText().endsWith("/" + cases));
		// Deleting the building rows and moving the stored date back by H (3600000 ms) leaves the
		// local copy both smaller and older than the served one. Clearing the label means the
		// later `endsWith` check can only pass after a fresh redraw.
		starter._sql1.ExecNonQuery("DELETE FROM building");
		starter._sql1.ExecNonQuery("UPDATE updata SET date = date - 3600000");
		m._label_total.setText("");
		tap("更新數據");
		// The manual refresh is finished once `_f_manual_download` is cleared again.
		assertTrue(host.runUntil(() -> !starter._f_manual_download, 30000));
		host.run(500);
		assertEquals(d, starter._db_datetime);
		assertEquals(cases, local(CASES));
		assertEquals("數據已經更新", ShadowToast.getTextOfLatestToast());
		assertTrue(m._label_total.getText().endsWith("/" + cases));
	}

	@Test // starter rules: only a newer download replaces; a check is due after 8 h; stale after 24 h or past 20:00 when built before 16:00, rechecked at most hourly
	public void updateDecisions() throws Exception {
		startUpdated();
		long d = starter._db_datetime;
		// Only a strictly newer download replaces the database: 60000 ms newer is accepted, while
		// the same date and a date 24 h older are refused.
		assertTrue(starter._db_update(dbDated(d + 60_000)));
		assertFalse(starter._db_update(dbDated(d)));
		assertFalse(starter._db_update(dbDated(d - 24 * H)));
		long now = DateTime.getNow();
		starter._last_download_time = 0;
		// With no download on record a check is due. The second call, made at once with nothing
		// reset, returns false, so a true result also records that the check was made.
		assertTrue(starter._check_last());
		assertFalse(starter._check_last());
		// As asserted, a last download 9 h ago makes a check due, but one 8.5 h ago does not.
		starter._last_download_time = now - 9 * H;
		assertTrue(starter._check_last());
		starter._last_download_time = now - 8 * H - H / 2;
		assertFalse(starter._check_last());
		TimeZone tz = TimeZone.getDefault();
		try {
			// The local clock now reads 21:30. A database 25 h old is stale, and the repeated call
			// is false because the check time was just recorded. A check 2 h ago still allows a
			// new verdict. At 21:30, a database 10 h old (built 11:30, before 16:00) is stale,
			// while one 3 h old (18:30) is not. At 15:00 local time, the 10 h old one is not stale
			// yet.
			TimeZone.setDefault(zoneAt(now, 21 * 60 + 30));
			assertTrue(stale(now - 25 * H, 0));
			assertFalse(starter._check_db_status());
			assertTrue(stale(now - 25 * H, now - 2 * H));
			assertTrue(stale(now - 10 * H, 0));
			assertFalse(stale(now - 3 * H, 0));
			TimeZone.setDefault(zoneAt(now, 15 * 60));
			assertFalse(stale(now - 10 * H, 0));
		} finally {
			// Restores the default zone even when an assertion fails, so later tests run with the
			// real clock zone.
			TimeZone.setDefault(tz);
		}
	}

	@Test // starter: a wrong token and a missing file are reported and leave the db as it was
	public void errorAnswersAreReported() throws Exception {
		startUpdated();
		long d = starter._db_datetime;
		String token = starter._myaccesstoken;
		// A wrong token must make the file-list call fail with an HTTP 401 error, which starter
		// logs under the B4A tag as `ErrorMessage=...`.
		starter._myaccesstoken = "stub.wrong";
		starter._showfilelist("");
		assertTrue(host.runUntil(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("ErrorMessage=") && l.msg.contains("401")), 30000));
		starter._downloadfile("covidHK.db", "covidHK_download.db");
		assertTrue(host.runUntil(() -> ShadowToast.showedToast("...無效的Google雲服務"), 30000));
		// Clears the toast record so that the next wait cannot be satisfied by the toast already
		// shown for the wrong token.
		ShadowToast.reset();
		starter._myaccesstoken = token;
		starter._downloadfile("missing.db", "covidHK_download.db");
		assertTrue(host.runUntil(() -> ShadowToast.showedToast("...無效的Google雲服務"), 30000));
		// Neither failure touched the database date, and main is still the top activity.
		assertEquals(d, starter._db_datetime);
		assertTrue(host.top() instanceof main);
	}
}

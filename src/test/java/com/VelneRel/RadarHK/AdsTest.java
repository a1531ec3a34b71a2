/*
 * Drives the help, report and visit pages once the starter's consent flag is set, and checks which
 * ad view each page ends up showing while the primary banner stays hidden. Each page is opened by
 * tapping its label on main and left with a back press. backToMain waits for main to be on top
 * before the next tap relies on it.
 */
package com.VelneRel.RadarHK;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class AdsTest extends AppTest {
	void backToMain() {
		host.back();
		assertTrue(host.runUntil(() -> host.top() instanceof main, 2000));
	}

	@Test // consent answered; AdMob fails, so help falls back to Tappx, report to a Facebook banner, visit to a Facebook interstitial
	public void adsFallBack() {
		launch();
		assertTrue(host.runUntil(() -> starter._f_after_consent, 5000));
		tap("說明");
		assertTrue(host.top() instanceof help);
		assertTrue(host.runUntil(() -> help.mostCurrent._panel_tappx.getVisible(), 6000));
		assertFalse(help.mostCurrent._adview1.getVisible());
		assertEquals("Ad", ((TextView) help.mostCurrent._tappx1._bannerview.getObject()).getText().toString());
		backToMain();
		tap("報告");
		assertTrue(host.top() instanceof report);
		assertTrue(host.runUntil(() -> report.mostCurrent._fbadview1.getVisible(), 8000));
		assertFalse(report.mostCurrent._adview1.getVisible());
		assertFalse(report.mostCurrent._label2.getVisible());
		backToMain();
		// The interstitial must still be unloaded right after each of the three visits. The final
		// wait expects it loaded only after the third.
		for (int i = 0; i < 3; i++) {
			tap("到訪記錄");
			assertFalse(visit.mostCurrent._fbadinterstitial.IsAdLoaded());
			host.run(1000);
			if (i < 2)
				backToMain();
		}
		assertTrue(host.runUntil(() -> visit.mostCurrent._fbadinterstitial.IsAdLoaded(), 8000));
		backToMain();
	}
}

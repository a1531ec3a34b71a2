/*
 * Tests the help page: which asset page the WebView loads for each tab label, how tab colours and
 * the progress bar follow a page load, and when the BIG5 text replaces the WebView. open()
 * launches main, waits two seconds, taps the help label and polls until help is on top with its
 * banner initialised, so each test starts from the same state. url() reads the last URL the shadow
 * WebView was asked to load. textShown() is true only when the text scroll view exists and is
 * visible.
 */
package com.VelneRel.RadarHK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HelpTest extends AppTest {
	static final String ASSET = "file:///android_asset/";

	private help open() {
		launch();
		host.run(2000);
		tap("說明");
		assertTrue(host.runUntil(() -> host.top() instanceof help && help.mostCurrent._tappx1._isbannerinit, 3000));
		return help.mostCurrent;
	}

	static WebView web() {
		return help.mostCurrent._webview1.getObject();
	}

	static String url() {
		return shadowOf(web()).getLastLoadedUrl();
	}

	static int color(Object label) {
		return ((TextView) label).getCurrentTextColor();
	}

	static boolean textShown() {
		return help.mostCurrent._scvtext.IsInitialized() && help.mostCurrent._scvtext.getVisible();
	}

	// document tabs load the asset pages in the WebView, blog links open in it, back returns to main.
	@Test
	public void helpPage() {
		help h = open();
		assertEquals(5, starter._page_index);
		assertTrue(starter._f_webview_ok);
		assertEquals(ASSET + "docs_info.html", url());
		assertEquals(ReportTest.TEAL, color(h._label4.getObject()));
		assertTrue(h._progressbar1.getVisible());
		assertFalse(help._f_view_online);
		// Completes the pending load through the WebView client callbacks. The checks after the
		// next tap expect the progress bar hidden and the view-online flag set, which depend on
		// this.
		shadowOf(web()).performSuccessfulPageLoadClientCallbacks();
		click((View) h._label3.getObject());
		assertEquals(ASSET + "docs.html", url());
		assertFalse(h._progressbar1.getVisible());
		assertEquals(0, help._url_ct);
		assertTrue(help._f_view_online);
		assertEquals(ReportTest.TEAL, color(h._label3.getObject()));
		assertEquals(ReportTest.GREY, color(h._label4.getObject()));
		click((View) h._label2.getObject());
		assertEquals(ASSET + "docs_info_last.html", url());
		click(h._label6.getObject());
		// The blog link is checked only by the end of its percent-encoded path.
		assertTrue(url().endsWith("%E6%B8%AF%E6%83%85%E9%9B%B7%E9%81%94%E7%AF%84%E4%BE%8B"));
		assertEquals(Color.BLUE, color(h._label6.getObject()));
		longClick(h._label7.getObject());
		assertTrue(url().endsWith("/2021/02/blog-post_8.html"));
		click(h._label1.getObject());
		assertTrue(host.top() instanceof main);
		assertEquals(1, starter._page_index);
	}

	// Rule: offline, or when the usage page times out, the BIG5 text help_ch.txt is shown; other pages only warn; blog links need the network.
	@Test
	public void textFallback() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network the app sees itself offline; the original info is kept so it can
		// be restored further down.
		shadowOf(cm).setActiveNetworkInfo(null);
		help h = open();
		// Five seconds offline is enough for the text fallback, and nothing has been loaded in the
		// WebView, so url() stays null.
		host.run(5000);
		assertNull(url());
		assertTrue(textShown());
		assertFalse(h._panel1.getVisible());
		String text = new String(Files.readAllBytes(Paths.get("src/main/assets/help_ch.txt")), Charset.forName("BIG5"));
		assertEquals(text, h._lbltext.getText());
		assertTrue(text.startsWith("港情雷達 使用說明"));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("未能打開在線文件, 僅可使用文本格式簡述文件"));
		click(h._label5.getObject());
		assertNull(url());
		assertEquals("抱歉, 網絡無法連接, 目前無法開啟瀏覽器查詢", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(net);
		click((View) h._label4.getObject());
		assertEquals(ASSET + "docs_info.html", url());
		assertFalse(textShown());
		// An 18-second wait lets the info page time out; for this tab the expected result is a
		// warning toast only, with the text still hidden.
		host.run(18000);
		assertFalse(textShown());
		assertEquals("系統網絡無效或太慢, 未能打開在線文件, 請檢查網絡狀況後, 再次嘗試", ShadowToast.getTextOfLatestToast());
		click((View) h._label3.getObject());
		assertEquals(ASSET + "docs.html", url());
		assertFalse(textShown());
		// The same timeout on the usage page swaps in the text, read again through
		// help.mostCurrent.
		host.run(18000);
		assertTrue(textShown());
		assertEquals(text, help.mostCurrent._lbltext.getText());
		assertEquals("系統網絡無效或太慢, 未能打開在線文件, 僅可使用文本格式簡述文件", ShadowToast.getTextOfLatestToast());
	}
}

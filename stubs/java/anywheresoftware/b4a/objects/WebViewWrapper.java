// Stand-in for the B4A runtime's WebViewWrapper: a WebView raising <event>_pagefinished(url).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

/**
 * This stub raises only PageFinished, unlike B4A's WebView, which also raises OverrideUrl and
 * UserAndPasswordRequired.
 */
public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new WebView(ba.context));
        super.innerInitialize(ba, eventName, true);
        final WebView w = getObject();
        w.getSettings().setJavaScriptEnabled(true);
        w.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) { ba.raiseEvent(w, eventName + "_pagefinished", url); }
        });
    }

    public void LoadUrl(String url) { getObject().loadUrl(url); }
    public void StopLoading() { getObject().stopLoading(); }
}

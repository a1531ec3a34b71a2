// Stand-in for the Tappx SDK's interstitial (reached by JavaObject in tappx.java).
// A load always succeeds; show reports the placeholder shown and closed.
package com.tappx.sdk.android;

import android.content.Context;

public class TappxInterstitial {
    TappxInterstitialListener listener;
    boolean loaded;

    public TappxInterstitial(Context context, String appKey) { }

    public void setListener(TappxInterstitialListener l) { listener = l; }

    public void loadAd() {
        loaded = true;
        if (listener != null) listener.onInterstitialLoaded(this);
    }

    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        listener.onInterstitialShown(this);
        listener.onInterstitialDismissed(this);
    }

    public void destroy() { loaded = false; listener = null; }
}

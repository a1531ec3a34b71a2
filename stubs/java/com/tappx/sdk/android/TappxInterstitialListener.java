// Stand-in for the Tappx SDK's interstitial listener: the callbacks the interstitial stand-in makes.
package com.tappx.sdk.android;

public interface TappxInterstitialListener {
    void onInterstitialLoaded(TappxInterstitial ad);
    void onInterstitialShown(TappxInterstitial ad);
    void onInterstitialDismissed(TappxInterstitial ad);
}

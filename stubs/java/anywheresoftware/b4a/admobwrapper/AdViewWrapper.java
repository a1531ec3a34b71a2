// Stand-in for the AdMob wrapper (anywheresoftware.b4a.admobwrapper.AdViewWrapper, with its request builder, interstitial and MobileAds).
// No ad network here, so every request fails as it does offline.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    static final String NO_NETWORK = "Error code 2: network error (stand-in, no ad server)";
    public static final String SIZE_SMART_BANNER = "SMART_BANNER";

    // The banner: an empty view of the given size.
    public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
        setObject(new View(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    // Answers as AdMob does without a network: <event>_FailedToReceiveAd(error), later on the main thread.
    public void LoadAdWithBuilder(AdRequestBuilderWrapper builder) {
        ba.raiseEventFromUI(this, eventName + "_failedtoreceivead", NO_NETWORK);
    }

    public void setEnabled(boolean b) { getObject().setEnabled(b); }
    public void Pause() { }
    public void Resume() { }

    public static class AdRequestBuilderWrapper {
        public boolean nonPersonalized;
        public void Initialize() { nonPersonalized = false; }
        public void NonPersonalizedAds() { nonPersonalized = true; }
    }

    // Never ready: a load fails as offline with <event>_FailedToReceiveAd(error).
    public static class InterstitialAdWrapper {
        BA ba;
        String eventName;
        public void Initialize(BA ba, String eventName, String adUnitId) { this.ba = ba; this.eventName = eventName.toLowerCase(BA.cul); }
        public boolean IsInitialized() { return ba != null; }
        public boolean getReady() { return false; }
        public void LoadAd() { ba.raiseEventFromUI(this, eventName + "_failedtoreceivead", NO_NETWORK); }
        public void Show() { }
    }

    public static class MobileAdsWrapper {
        public void Initialize() { }
    }
}

// Stand-in for the Facebook Audience Network wrapper (com.pendrush.wrapper.FacebookAudienceNetworkWrap and its interstitial).
// A load always succeeds with a plain placeholder ad, a view showing the word "Ad".
package com.pendrush.wrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class FacebookAudienceNetworkWrap extends ViewWrapper<View> {
    public final com.facebook.ads.AdSize AD_BANNER_HEIGHT_50 = com.facebook.ads.AdSize.BANNER_HEIGHT_50,
            AD_BANNER_HEIGHT_90 = com.facebook.ads.AdSize.BANNER_HEIGHT_90;

    public void InitializeBanner(BA ba, String eventName, String placementId, int a, int b, com.facebook.ads.AdSize size) {
        TextView t = new TextView(ba.context);
        t.setGravity(Gravity.CENTER);
        t.setBackgroundColor(Color.rgb(230, 230, 230));
        t.setTextColor(Color.DKGRAY);
        setObject(t);
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    // Shows the placeholder and raises <event>_AdLoaded on the main thread.
    public void LoadAd() {
        ((TextView) getObject()).setText("Ad");
        ba.raiseEventFromUI(this, eventName + "_adloaded");
    }

    public void setEnabled(boolean b) { getObject().setEnabled(b); }

    public static class FacebookAudienceNetworkInterstitialWrap {
        BA ba;
        String eventName;
        boolean loaded;

        public void InitializeInterstitialAd(BA ba, String eventName, String placementId, int a, int b) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
            loaded = false;
        }
        public boolean IsInitialized() { return ba != null; }
        public void LoadAd() { loaded = true; ba.raiseEventFromUI(this, eventName + "_adloaded"); }
        public boolean IsAdLoaded() { return loaded; }
        public boolean IsAdInvalidated() { return false; }

        // The placeholder is shown and closed at once: <event>_AdDisplayed, then <event>_AdDismissed.
        public void ShowAd() {
            if (!loaded) return;
            loaded = false;
            ba.raiseEventFromUI(this, eventName + "_addisplayed");
            ba.raiseEventFromUI(this, eventName + "_addismissed");
        }
        public void DestroyAd() { loaded = false; }
    }
}

// Stand-in for the Tappx SDK's banner view (reached by JavaObject in tappx.java).
// A load always succeeds with a plain placeholder ad showing the word "Ad".
package com.tappx.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TappxBanner extends TextView {
    TappxBannerListener listener;
    String adSize = "BANNER_320x50";

    public TappxBanner(Context context, String appKey) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(230, 230, 230));
        setTextColor(Color.DKGRAY);
    }

    public void setAdSize(String size) { adSize = size; }
    public void setRefreshTimeSeconds(int s) { }
    public void setEnableAutoRefresh(boolean b) { }
    public void setListener(TappxBannerListener l) { listener = l; }

    public void loadAd() {
        setText("Ad");
        if (listener != null) listener.onBannerLoaded(this);
    }

    public void destroy() { setText(""); listener = null; }
}

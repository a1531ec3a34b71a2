// Stand-in for Google Mobile Ads' MobileAds (reached by JavaObject in starter): only the mute setting.
package com.google.android.gms.ads;

public class MobileAds {
    static boolean muted;
    public static void setAppMuted(boolean m) { muted = m; }
}

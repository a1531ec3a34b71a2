// Stand-in for Facebook Audience Network's AdSize: the banner heights the app picks from.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50), BANNER_HEIGHT_90 = new AdSize(90);
    public final int height; // dip
    AdSize(int h) { height = h; }
}

// Stand-in for the Tappx SDK's banner listener: the callback the banner stand-in makes.
package com.tappx.sdk.android;

public interface TappxBannerListener {
    void onBannerLoaded(TappxBanner banner);
}

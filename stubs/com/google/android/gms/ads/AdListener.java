// Stand-in for Google Mobile Ads (play-services-ads 18.x) com.google.android.gms.ads.AdListener:
// the ad callbacks the app overrides. The stand-in serves no ads, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

// Stand-in for Google Mobile Ads (play-services-ads 18.x) com.google.android.gms.ads.InterstitialAd.
// It loads no ad: every loadAd is answered with onAdFailedToLoad(ERROR_CODE_NO_FILL), so there is never one to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd implements AdRequest.AdListenerHolder {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    /** The answer comes later on the main thread, to the listener set by then. */
    public void loadAd(AdRequest adRequest) {
        AdRequest.answerNoFill(this);
    }

    /** Like the SDK, showing before an ad has loaded only logs; no ad ever loads here. */
    public void show() {
        Log.w("Ads", "The interstitial " + adUnitId + " has not loaded; nothing to show.");
    }
}

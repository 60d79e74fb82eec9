// Stand-in for Google Mobile Ads (play-services-ads 18.x) com.google.android.gms.ads.AdView, the banner view
// (also inflated from layouts). It loads no ad: every loadAd is answered with onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout implements AdRequest.AdListenerHolder {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}

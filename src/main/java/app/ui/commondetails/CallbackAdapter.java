/*
 * Interstitial ad listener that shows the ad as soon as it finishes loading. A closed ad or a load
 * failure causes no further action here.
 */
package app.ui.commondetails;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class CallbackAdapter extends AdListener {
    public final InterstitialAd controller;

    public CallbackAdapter(InterstitialAd controller) {
        this.controller = controller;
    }

    /**
     * Only onAdLoaded() has an effect; the other callbacks are empty.
     */
    @Override
    public void onAdLoaded() {
        controller.show();
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorReason) {
    }
}

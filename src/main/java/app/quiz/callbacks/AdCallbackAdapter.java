package app.quiz.callbacks;

/**
 * Only onAdLoaded() does anything: it shows the held interstitial. The other callbacks are
 * empty.
 */
public final class AdCallbackAdapter extends com.google.android.gms.ads.AdListener {

    public final com.google.android.gms.ads.InterstitialAd interstitial;

    public AdCallbackAdapter(com.google.android.gms.ads.InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoaded() {
        interstitial.show();
    }
}

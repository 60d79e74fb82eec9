package app.quiz.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Only onAdLoaded() acts, showing the wrapped interstitial. The other callbacks are ignored.
 */
public final class AdListenerAdapter extends AdListener {
    public final InterstitialAd wrappedAdLoader;

    public AdListenerAdapter(InterstitialAd wrappedAdLoaderIn) {
        wrappedAdLoader = wrappedAdLoaderIn;
    }

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdFailedToLoad(int errorCode) {}

    @Override
    public void onAdLoaded() {
        wrappedAdLoader.show();
    }
}

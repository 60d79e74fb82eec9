/*
 * Ad listener that shows the interstitial ad it was built with as soon as that ad finishes
 * loading; a failed load and closing the ad do nothing.
 */
package app.youtube;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class PlayerEventHandler extends AdListener {
    public final InterstitialAd player;

    public PlayerEventHandler(InterstitialAd player) {
        this.player = player;
    }

    @Override
    public void onAdLoaded() {
        player.show();
    }

    @Override
    public void onAdFailedToLoad(int rate) {
    }

    @Override
    public void onAdClosed() {
    }
}

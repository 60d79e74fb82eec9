package app.pager.listener;

// Classes
final public class TestSessionCallback
    extends com.google.android.gms.ads.AdListener{

    // Fields
    final public com.google.android.gms.ads.InterstitialAd session;

    public TestSessionCallback(final com.google.android.gms.ads.InterstitialAd session) {
        this.session = session;
    }


    @Override
    public void onAdClosed() {
        // Intentionally blank
    }

    @Override
    public void onAdFailedToLoad(final int percent) {
        // Intentionally blank
    }

    /**
     * Only onAdLoaded acts, showing the session given at construction; the other callbacks ignore
     * their input.
     */
    @Override
    public void onAdLoaded() {
        this.session.show();
    }
}

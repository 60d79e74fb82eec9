/*
 * A Mobile Ads initialization listener that does nothing when initialization completes, ignoring
 * the reported status.
 */
package app.quiz.callbacks;

public final class NoOpAdListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus reward) {

    }
}

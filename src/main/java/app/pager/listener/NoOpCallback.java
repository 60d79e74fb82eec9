/*
 * Ads initialization listener that ignores the completion status, giving callers a listener with
 * no effect.
 */
package app.pager.listener;

// Classes
public final class NoOpCallback implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(final com.google.android.gms.ads.initialization.InitializationStatus event) {
        // Intentionally blank
    }
}

/*
 * Mobile Ads initialization listener that ignores the initialization status, so initialization
 * completes with no follow-up action.
 */
package app.ui.commondetails;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Provides no action(s) as callback.
 */

public final class NoOpCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus failureReason) {
    }
}

/*
 * Ads SDK initialization callback that does nothing, for callers that must pass a listener but
 * need no reaction to the status.
 */
package app.quiz.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyCallbackListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus group) {
    }
}

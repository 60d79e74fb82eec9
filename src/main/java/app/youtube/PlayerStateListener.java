/*
 * Callback for when the mobile ads initialization finishes; it ignores the status it receives and
 * does nothing.
 */
package app.youtube;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class PlayerStateListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus state) {
    }
}

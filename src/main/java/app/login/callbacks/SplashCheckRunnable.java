/*
 * A Runnable whose run() calls startAnimations() on the splash activity it holds, so that call can
 * be passed wherever a Runnable is expected.
 */
package app.login.callbacks;

import com.calmelix.ui.activity.loginreg.SplashActivity;

public class SplashCheckRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashCheckRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        activity.startAnimations();
    }
}

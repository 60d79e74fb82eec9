/*
 * A Runnable whose run() calls checkPermissionAndProceed() on the splash activity it holds,
 * handing control to that activity's permission check.
 */
package app.login.callbacks;

import com.calmelix.ui.activity.loginreg.SplashActivity;

public class SplashNextRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashNextRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        activity.checkPermissionAndProceed();
    }
}

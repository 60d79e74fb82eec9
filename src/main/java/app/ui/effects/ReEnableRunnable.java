/*
 * BounceTouchListener posts this to end its lock, turning the view's enabled flag and both
 * focusable flags back on together.
 */
package app.ui.effects;

import android.view.View;

public class ReEnableRunnable implements Runnable {
    public final View view;

    public ReEnableRunnable(BounceTouchListener bounceTouchListener, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }
}

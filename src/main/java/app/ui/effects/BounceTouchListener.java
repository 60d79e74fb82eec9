/*
 * Gives a view a press effect: on finger-up it scales the view down and back, can lock the view
 * for a short time, and then runs the subclass's onRelease.
 */
package app.ui.effects;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

public abstract class BounceTouchListener implements View.OnTouchListener {
    /**
     * When true, each release disables the view and makes it unfocusable for 750 ms; a disabled
     * view does not pass touches to this listener, so repeat taps in that window are ignored.
     */
    public boolean disableOnClick = true;

    public abstract void onRelease();

    // On release the view shrinks, then springs back before onRelease() is called
    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP; every other event is also consumed by returning true,
        // so the view's own click handling never sees the touch.
        if (motionEvent.getAction() != 1) {
            return true;
        }
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (BounceTouchListener.this.disableOnClick) {
                    view.setEnabled(false);
                    view.setFocusable(false);
                    view.setFocusableInTouchMode(false);
                    view.postDelayed(new ReEnableRunnable(BounceTouchListener.this, view), 750);
                }
                BounceTouchListener.this.animateRelease(view);
            }
        });
        return true;
    }

    /**
     * onRelease runs about 100 ms after the finger lifts: 50 ms to shrink plus 50 ms to spring
     * back.
     */
    public final ViewPropertyAnimator animateRelease(View view) {
        return view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).withEndAction(new Runnable() {
            @Override
            public void run() {
                BounceTouchListener.this.onRelease();
            }
        });
    }
}

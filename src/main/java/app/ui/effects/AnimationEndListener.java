/*
 * Adapts an Animation listener to AnimationDoneCallback: only the end event is passed on, while
 * start and repeat do nothing.
 */
package app.ui.effects;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final AnimationDoneCallback callback;

    public AnimationEndListener(AnimationDoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The callback must be non-null, because it is called with no check once per end event.
        callback.onFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Makes a view visible as soon as the animation it listens to starts, so, for example, a GONE view
 * can be seen while it expands; end and repeat do nothing.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;

public final class ShowOnStartListener implements Animation.AnimationListener {
    public final View view;

    public ShowOnStartListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}

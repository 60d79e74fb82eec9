package app.ui.effects;

import android.view.View;

/**
 * Expands and collapses a view by animating its height.
 */
public final class ViewAnimationUtils {

    /**
     * Same length as the 200 ms arrow rotation that goes with these animations.
     */
    public static final int DURATION_MS = 200;

    private ViewAnimationUtils() {
    }

    /**
     * Measures the view's full height at its parent's width, shows it at height 0 and grows it to
     * that height. The callback runs when the animation ends.
     */
    public static void expand(View view, AnimationDoneCallback callback) {
        int width = ((View) view.getParent()).getWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ExpandAnimation animation = new ExpandAnimation(view, targetHeight);
        animation.setDuration(DURATION_MS);
        animation.setAnimationListener(new AnimationEndListener(callback));
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view from its current height to 0, then hides it.
     */
    public static void collapse(View view) {
        CollapseAnimation animation = new CollapseAnimation(view, view.getMeasuredHeight());
        animation.setDuration(DURATION_MS);
        view.startAnimation(animation);
    }
}

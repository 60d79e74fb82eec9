/*
 * Grows a view's layout height from zero toward the given height, one frame at a time, and ends on
 * wrap-content so the final size follows the content.
 */
package app.ui.effects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    /**
     * For example, targetHeight 300 at interpolatedTime 0.5 gives 150; visibility is not changed
     * here, so a GONE view needs something like ShowOnStartListener.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // -2 is WRAP_CONTENT once the animation has finished
        view.getLayoutParams().height = interpolatedTime == 1.0f ? -2 : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }
}

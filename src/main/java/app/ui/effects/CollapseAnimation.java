/*
 * Shrinks a view's layout height from the given height toward zero, one frame at a time, and hides
 * the view with GONE on the last frame.
 */
package app.ui.effects;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
    public final int targetHeight;
    public final View view;

    public CollapseAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // On the last frame the height keeps the previous frame's value, so GONE is what removes
        // the view's space.
        if (interpolatedTime == 1.0f) {
            view.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // For example, targetHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
        layoutParams.height = this.targetHeight - ((int) (this.targetHeight * interpolatedTime));
        view.requestLayout();
    }
}

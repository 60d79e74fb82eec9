/*
 * Chains SquareLoading's reverse sweep: as each collapse starts, it launches the next index
 * backward, and the collapse at the first index restarts the forward sweep.
 */
package app.ui.effects;

import android.view.animation.Animation;

import com.calmelix.ui.Utility.SquareLoading;

public class LoadingCollapseListener implements Animation.AnimationListener {
    public final SquareLoading loading;
    public final int state;

    public LoadingCollapseListener(SquareLoading loading, int state) {
        this.loading = loading;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The first index launches nothing, which ends the backward chain.
        if (this.state != SquareLoading.firstIndex) {
            int size = loading.nextIndex(false, this.state);
            // The second argument is 100 for indexes below SquareLoading.delayThreshold and 50
            // otherwise; with a threshold of 3, index 2 gets 100 and index 4 gets 50.
            loading.startReverse(size, size < SquareLoading.delayThreshold ? 100 : 50);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The reverse sweep reached its start, so run forward again
        if (this.state == SquareLoading.firstIndex) {
            loading.startForward(SquareLoading.firstIndex, 300);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

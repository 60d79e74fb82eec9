/*
 * Mirrors the collapse listener for the forward sweep: as each expand starts, it launches the next
 * index forward, and the expand at the last index turns the loop into reverse.
 */
package app.ui.effects;

import android.view.animation.Animation;

import com.calmelix.ui.Utility.SquareLoading;

public class LoadingExpandListener implements Animation.AnimationListener {
    public final SquareLoading loading;
    public final int state;

    public LoadingExpandListener(SquareLoading loading, int state) {
        this.loading = loading;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The last index launches nothing further, so the forward chain stops there.
        if (this.state != SquareLoading.lastIndex) {
            int size = loading.nextIndex(true, this.state);
            // The second argument is 100 for any index past firstIndex and 50 when nextIndex
            // returns firstIndex itself.
            loading.startForward(size, size > SquareLoading.firstIndex ? 100 : 50);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The forward sweep reached its end, so run it back
        if (this.state == SquareLoading.lastIndex) {
            loading.startReverse(SquareLoading.lastIndex, 300);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

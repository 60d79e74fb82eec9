/*
 * Drives animated zoom and scroll on a PDFView. startAnimation cancels any running animator and
 * stops the scroller, then runs a 400 ms decelerating ValueAnimator between two zoom levels.
 * PositionAnimatorListener applies each value with zoomCenteredTo around a fixed point, then
 * reloads pages and hides the scroll handle when the animation ends. The vertical and horizontal
 * listeners move one axis to the animated offset, keep the other axis, and reload pages when the
 * animation ends or is cancelled.
 */
package app.pdf.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;

public class AnimationManager {

    public OverScroller scroller;
    public ValueAnimator animator;
    public boolean animating = false;
    public PDFView pdfView;

    public AnimationManager(PDFView pdfView) {
        this.pdfView = pdfView;
        scroller = new OverScroller(pdfView.getContext());
    }

    /**
     * Animates from zoomFrom to zoomTo around the point (centerX, centerY).
     */
    public void startAnimation(float centerX, float centerY, float zoomFrom,
                               float zoomTo) {
        // Cancelling first keeps a new zoom from overlapping an older one. cancel() fires
        // onAnimationCancel, which PositionAnimatorListener leaves empty, so a cancelled zoom does
        // not reload pages or hide the handle.
        cancelAnimation();

        // For example, zoomFrom 1 and zoomTo 3 yield values rising from 1 to 3 over 400 ms,
        // changing fastest at the start because of the decelerate interpolator.
        animator = ValueAnimator.ofFloat(zoomFrom, zoomTo);
        animator.setInterpolator(new DecelerateInterpolator());
        PositionAnimatorListener animatorListener = new PositionAnimatorListener(centerX,
                centerY);
        animator.addUpdateListener(animatorListener);
        animator.addListener(animatorListener);
        animator.setDuration(400);
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        stopScroller();
    }

    public void stopScroller() {
        animating = false;
        // forceFinished(true) halts any fling at once, leaving the scroller at its current
        // position.
        scroller.forceFinished(true);
    }

    public final void hideScrollHandle() {
        // The scroll handle is optional, so a view without one skips the hide.
        if (pdfView.getScrollHandle() != null) {
            pdfView.getScrollHandle().hideDelayed();
        }
    }

    public class VerticalScrollListener extends AnimatorListenerAdapter implements
            ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float offset = (Float) animation.getAnimatedValue();

            // Only the vertical offset follows the animation. The current X offset is re-read
            // every frame, so the horizontal position stays where it is.
            pdfView.moveTo(pdfView.getCurrentXOffset(), offset);

            // While the offset moves, pages are loaded for the current offset only. The full
            // loadPages call waits for the animation to end or be cancelled.
            pdfView.loadPageByOffset();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
        }
    }

    public class HorizontalScrollListener extends AnimatorListenerAdapter implements
            ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float offset = (Float) animation.getAnimatedValue();
            pdfView.moveTo(offset, pdfView.getCurrentYOffset());
            pdfView.loadPageByOffset();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
        }

    }

    public class PositionAnimatorListener implements ValueAnimator.AnimatorUpdateListener,
            Animator.AnimatorListener {

        private final float centerX;
        private final float centerY;

        public PositionAnimatorListener(float centerX, float centerY) {
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animatedValue = (float) animation.getAnimatedValue();

            // The same centre point is used for every frame, so the zoom stays anchored there
            // throughout.
            pdfView.zoomCenteredTo(animatedValue, new PointF(centerX, centerY));
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Pages are loaded once, at the final zoom level, before the scroll handle is hidden.
            pdfView.loadPages();
            hideScrollHandle();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }

}

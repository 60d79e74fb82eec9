package com.calmelix.ui.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridLayout;

import androidx.core.content.ContextCompat;

import com.gemtoppers.learningapp.R;

import app.ui.effects.LoadingCollapseListener;
import app.ui.effects.LoadingExpandListener;

/**
 * Loading indicator: a 3 x 3 grid of squares that grow one after another from firstIndex to
 * lastIndex, then shrink back in reverse order, and loop. The chaining is done by
 * LoadingExpandListener and LoadingCollapseListener.
 */
public class SquareLoading extends GridLayout {

    public static final int firstIndex = 0;
    public static final int lastIndex = 8;
    /**
     * Reverse steps below this index start 100 ms after the previous one, the others 50 ms.
     */
    public static final int delayThreshold = 4;
    public static final int STEP_DURATION_MS = 300;

    public SquareLoading(Context context) {
        this(context, null);
    }

    public SquareLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        int size = (int) (10 * getResources().getDisplayMetrics().density);
        int margin = size / 5;
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        for (int i = firstIndex; i <= lastIndex; i++) {
            View square = new View(context);
            square.setBackgroundColor(color);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            addView(square, params);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startForward(firstIndex, 0);
    }

    /**
     * The index after index in the given direction.
     */
    public int nextIndex(boolean forward, int index) {
        return forward ? index + 1 : index - 1;
    }

    /**
     * Grows the square at index, starting after delayMs.
     */
    public void startForward(int index, int delayMs) {
        animateSquare(index, 0f, 1f, delayMs, new LoadingExpandListener(this, index));
    }

    /**
     * Shrinks the square at index, starting after delayMs.
     */
    public void startReverse(int index, int delayMs) {
        animateSquare(index, 1f, 0f, delayMs, new LoadingCollapseListener(this, index));
    }

    public final void animateSquare(int index, float from, float to, int delayMs, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(STEP_DURATION_MS);
        animation.setStartOffset(delayMs);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        getChildAt(index).startAnimation(animation);
    }
}

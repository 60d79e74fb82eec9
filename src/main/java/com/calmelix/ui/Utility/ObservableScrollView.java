/*
 * NestedScrollView that reports every scroll change to its scroll listeners. When the vertical
 * movement in one change is under two pixels, it also notifies its stop listeners.
 * addScrollListener skips duplicates, while scrollStopListeners has no adder here and is filled
 * through the public list.
 */
package com.calmelix.ui.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class ObservableScrollView extends NestedScrollView {

    public List<OnScrollListener> scrollListeners = new ArrayList<>();
    public List<OnScrollStopListener> scrollStopListeners = new ArrayList<>();

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addScrollListener(OnScrollListener onScrollListener) {
        // A listener that is already registered is not added a second time, so it gets each event
        // only once.
        if (!scrollListeners.contains(onScrollListener)) {
            scrollListeners.add(onScrollListener);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Listeners run from last to first; with three registered, indices 2, 1 and 0 are called
        // in that order.
        int i = scrollListeners.size();
        while (--i >= 0) {
            scrollListeners.get(i).onScrolled(this, l, t, oldl, oldt);
        }

        // Vertical movement below two pixels counts as a stopped scroll
        if (Math.abs(t - oldt) < 2) {
            // Example: t 100 with oldt 99 gives a difference of 1, so stop listeners fire even if
            // scrolling carries on.
            i = scrollStopListeners.size();
            while (--i >= 0) {
                scrollStopListeners.get(i).onScrollStopped(this);
            }
        }

        // The superclass handler runs only after every listener has been notified.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    /**
     * Receives the new and old scroll positions for each change.
     */
    public interface OnScrollListener {

        void onScrolled(ObservableScrollView scrollView, int destX, int destY,
                        int oldDestX, int oldDestY);

    }


    /**
     * Receives the view whenever a change moves it by less than two pixels vertically.
     */
    public interface OnScrollStopListener {

        void onScrollStopped(ObservableScrollView scrollView);

    }
}

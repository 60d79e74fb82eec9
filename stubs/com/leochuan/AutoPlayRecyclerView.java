// Stand-in for ViewPagerLayoutManager's com.leochuan.AutoPlayRecyclerView (library not served here): a
// RecyclerView that snaps to one item at a time and, while attached and untouched, moves on to the next
// item every two seconds, wrapping to the first when its ViewPagerLayoutManager is infinite.
package com.leochuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class AutoPlayRecyclerView extends RecyclerView {

    private static final long TIME_INTERVAL = 2000L;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (getLayoutManager() instanceof ViewPagerLayoutManager && adapter != null && adapter.getItemCount() > 0) {
                ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) getLayoutManager();
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (current == NO_POSITION) {
                    current = layoutManager.findFirstVisibleItemPosition();
                }
                int next = current + 1;
                if (next < adapter.getItemCount()) {
                    smoothScrollToPosition(next);
                } else if (layoutManager.getInfinite()) {
                    smoothScrollToPosition(0);
                }
            }
            postDelayed(this, TIME_INTERVAL);
        }
    };

    /**
     * Unlike the library, this stub ignores the timeInterval and direction attributes in attrs, so
     * play always moves forward every two seconds.
     */
    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * The library's start and pause are public; here they are private, so only touch and attach
     * events drive them.
     */
    private void start() {
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, TIME_INTERVAL);
    }

    private void pause() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pause();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }
}

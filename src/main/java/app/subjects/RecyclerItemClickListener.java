/*
 * Turns taps and long presses on RecyclerView rows into selection toggles on a
 * SubjectListFragment. onInterceptTouchEvent feeds each event over a row to a GestureDetector and
 * toggles that row when the detector reports a completed single tap. The detector's onLongPress
 * callback toggles the row separately. Both paths cast the listener to FragmentItemClickListener,
 * so no other implementation may be passed.
 */
package app.subjects;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public GestureDetector gestureDetector;
    public OnItemClickListener listener;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        // onSingleTapUp returning true is what makes gestureDetector.onTouchEvent report true on
        // the finger-up of a tap; a long press skips that callback, so each gesture toggles a row
        // once.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && listener != null) {
                    // getChildPosition gives the row's adapter position, which is the key used by
                    // the adapter's selectedItems.
                    int pos = recyclerView.getChildPosition(child);
                    SubjectListFragment.toggleSubject(((FragmentItemClickListener) listener).fragment, pos);
                }
            }
        });
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        //no-op
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The short-circuit order means the detector only sees events that land on a row and only
        // when a listener exists.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            int pos = view.getChildPosition(childView);
            SubjectListFragment.toggleSubject(((FragmentItemClickListener) listener).fragment, pos);
        }
        // Returning false never claims the gesture, so the RecyclerView keeps scrolling and the
        // children keep receiving touches.
        return false;
    }

}

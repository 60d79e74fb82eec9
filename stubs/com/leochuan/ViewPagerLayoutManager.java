// Stand-in for ViewPagerLayoutManager's com.leochuan.ViewPagerLayoutManager (library not served here): hands
// the layout on to RecyclerView's LinearLayoutManager (setReverseLayout is LinearLayoutManager's own).
// "Infinite" is honoured by AutoPlayRecyclerView, which wraps from the last item back to the first. The
// carousel's scaled, overlapping item look is not reproduced: items are laid out side by side.
package com.leochuan;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private boolean mInfinite;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /** No effect: a LinearLayoutManager lays out as many items as fit. */
    public void setMaxVisibleItemCount(int mMaxVisibleItemCount) {
    }

    public void setInfinite(boolean enable) {
        mInfinite = enable;
    }

    public boolean getInfinite() {
        return mInfinite;
    }
}

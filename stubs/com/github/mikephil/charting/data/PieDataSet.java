// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.data.PieDataSet (library not served here):
// the slices of a pie with their colours; spacing, icon and selection settings are kept as set. Sizes in dp.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IPieDataSet {

    private final List<PieEntry> mEntries;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private boolean mDrawIcons = true;
    private MPPointF mIconsOffset;
    private float mSliceSpace, mShift = 18f;

    /** The label names the set; a pie's slices carry their own labels. */
    public PieDataSet(List<PieEntry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<PieEntry>() : yVals;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setIconsOffset(MPPointF offset) {
        mIconsOffset = offset;
    }

    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    public void setSelectionShift(float shift) {
        mShift = shift;
    }

    /** Slice i gets colors[i % colors.length]. */
    public void setColors(int... colors) {
        mColors = colors;
    }

    @Override
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }
}

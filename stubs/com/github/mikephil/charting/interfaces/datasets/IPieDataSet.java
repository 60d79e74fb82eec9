// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.interfaces.datasets.IPieDataSet (library
// not served here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {

    /** Gap between slices, in dp. */
    float getSliceSpace();

    /** How far a highlighted slice moves out of the pie, in dp. */
    float getSelectionShift();
}

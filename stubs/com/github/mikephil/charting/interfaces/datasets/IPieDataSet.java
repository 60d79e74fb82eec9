// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.interfaces.datasets.IPieDataSet (library
// not served here): the entries and colours of a pie's slices.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet {

    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    int getColor(int index);
}

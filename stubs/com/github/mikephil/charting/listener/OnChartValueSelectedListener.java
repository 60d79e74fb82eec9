// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.listener.OnChartValueSelectedListener
// (library not served here). The app's charts register one; this stand-in selects nothing, so never calls it.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}

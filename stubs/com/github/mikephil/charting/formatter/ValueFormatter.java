// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.formatter.ValueFormatter (library not
// served here): turns a slice value into the text drawn on the slice.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Text for a pie slice; value is already a percentage when the chart uses percent values. */
    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}

// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.formatter.ValueFormatter (library not
// served here): turns a slice value into the text drawn on the slice.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}

// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.interfaces.datasets.IDataSet (library not
// served here): the entries, colours and value-text style of one data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor(int index);

    boolean isDrawIconsEnabled();

    MPPointF getIconsOffset();

    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueTextColor(int color);

    int getValueTextColor();

    void setValueTypeface(Typeface tf);

    Typeface getValueTypeface();
}

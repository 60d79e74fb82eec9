// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.data.PieEntry (library not served here):
// one slice's value and label. The icon is not drawn: the app switches icons off.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry extends Entry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public PieEntry(float value, String label, Drawable icon) {
        this(value, label);
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}

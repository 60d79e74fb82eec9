// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.data.Entry (library not served here):
// one data point with an optional icon.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {

    private float y;
    private Drawable mIcon;

    /** x places the point on a chart's x axis, which a pie has not. */
    public Entry(float x, float y) {
        this.y = y;
    }

    public Entry(float x, float y, Drawable icon) {
        this(x, y);
        mIcon = icon;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}

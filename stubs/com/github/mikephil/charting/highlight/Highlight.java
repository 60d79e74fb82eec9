// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.highlight.Highlight (library not served
// here): a selected value. For a pie, x is the index of the selected entry in its data set.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;

    /** y is the selected value and dataSetIndex its data set; a pie has only data set 0. */
    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
    }

    public float getX() {
        return mX;
    }
}

// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.utils.ColorTemplate (library not served
// here): ready-made slice colour lists. The colour values are this stand-in's own choice.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** Soft pastel tones. */
    public static final int[] VORDIPLOM_COLORS = {
            0xFFB5E48C, 0xFFFFB4A2, 0xFFFFE08A, 0xFF9AD0EC, 0xFFFFC6E0
    };

    /** Material design accent tones. */
    public static final int[] MATERIAL_COLORS = {
            0xFF26A69A, 0xFFEF5350, 0xFFFFCA28, 0xFF42A5F5
    };
}

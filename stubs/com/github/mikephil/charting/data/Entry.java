// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.data.Entry (library not served here): the
// type the selection listener names; a pie's values are in PieEntry.
package com.github.mikephil.charting.data;

public class Entry {
}

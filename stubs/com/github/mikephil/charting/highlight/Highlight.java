// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.highlight.Highlight (library not served
// here): the type of a selected value. The app only passes null to clear highlights.
package com.github.mikephil.charting.highlight;

public class Highlight {
}

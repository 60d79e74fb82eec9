// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.components.Description (library not served
// here). The app only switches it off; it carries no text, so PieChart has nothing to draw for it.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.animation.Easing (library not served here):
// the easing function the app passes to PieChart.animateY, which this stand-in does not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
    };
}

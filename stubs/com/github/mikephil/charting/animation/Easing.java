// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.animation.Easing (library not served here):
// the easing function the app passes to PieChart.animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /** Quadratic ease in for the first half of the animation, ease out for the second. */
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return 0.5f + 0.5f * (1f - (1f - t) * (1f - t));
        }
    };
}

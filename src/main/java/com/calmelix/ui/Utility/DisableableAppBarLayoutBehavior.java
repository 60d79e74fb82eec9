/*
 * AppBarLayout behaviour that turns away nested scrolls unless scrollingEnabled is true. Because
 * the field starts false, scrolling content does not move the app bar until code sets it.
 */
package com.calmelix.ui.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class DisableableAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public boolean scrollingEnabled = false;

    public DisableableAppBarLayoutBehavior() {
        super();
    }

    /**
     * Used when the behaviour is named in a layout file.
     */
    public DisableableAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {

        if (scrollingEnabled) {
            return super.onStartNestedScroll(parent, child, directTargetChild,
                    target, nestedScrollAxes);
        } else {
            // Returning false makes this behaviour ignore the whole nested scroll sequence.
            return false;
        }
    }
}

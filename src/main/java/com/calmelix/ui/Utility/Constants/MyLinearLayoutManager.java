package com.calmelix.ui.Utility.Constants;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager without predictive item animations. The screens swap adapters and
 * change their lists while a layout may be pending; predictive animations would then look up old
 * positions that no longer exist ("Inconsistency detected" IndexOutOfBoundsException).
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}

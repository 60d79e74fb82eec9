/*
 * Subclasses ShimmerFrameLayout without adding behaviour, so layouts can name it directly. Each
 * constructor passes its arguments straight to the parent.
 */
package com.calmelix.ui.Utility.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Shimmer placeholder container: Facebook's ShimmerFrameLayout (startShimmer/stopShimmer).
 */
public class ShimmerLayoutNew extends ShimmerFrameLayout {

    public ShimmerLayoutNew(Context context) {
        super(context);
    }

    public ShimmerLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerLayoutNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

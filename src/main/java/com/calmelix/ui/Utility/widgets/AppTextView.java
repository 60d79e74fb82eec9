/*
 * Adds nothing to AppCompatTextView. Its three constructors forward to the parent's, so the layout
 * inflater can create it from XML with attributes and a default style.
 */
package com.calmelix.ui.Utility.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView, styled from the layout.
 */
public class AppTextView extends AppCompatTextView {

    public AppTextView(Context context) {
        super(context);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

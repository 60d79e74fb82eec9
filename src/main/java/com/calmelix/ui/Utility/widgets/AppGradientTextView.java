package com.calmelix.ui.Utility.widgets;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.gemtoppers.learningapp.R;

/**
 * TextView whose text is painted with a left-to-right gradient.
 */
public class AppGradientTextView extends AppCompatTextView {

    /**
     * Font style for setFontStyle.
     */
    public static final int FONT_BOLD = 4;

    public int startColor;
    public int endColor;
    public boolean hasGradient;

    public AppGradientTextView(Context context) {
        super(context);
    }

    public AppGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.hasGradient = true;
        applyGradient();
        invalidate();
    }

    /**
     * Sets the Titillium Web typeface: bold for FONT_BOLD, regular for any other value.
     */
    public void setFontStyle(Context context, int style) {
        setTypeface(ResourcesCompat.getFont(context, style == FONT_BOLD ? R.font.titilliumwebbold : R.font.titilliumwebregular));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the view's width, so it is rebuilt when the width changes.
        applyGradient();
    }

    public final void applyGradient() {
        if (hasGradient) {
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}

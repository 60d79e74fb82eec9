package com.calmelix.ui.Utility;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gemtoppers.learningapp.R;

import java.util.Arrays;

import app.ui.effects.RoundCornerOutline;

/**
 * FrameLayout clipped to a rounded rectangle (its outline, so it also casts a rounded shadow).
 */
public class RoundCornerLayout extends FrameLayout {

    /**
     * Radii of the top-left, top-right, bottom-right and bottom-left corners in px; the outline
     * uses the first for all four.
     */
    public final float[] cornerRadii = new float[4];
    private final RectF area = new RectF();

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Arrays.fill(cornerRadii, getResources().getDimension(R.dimen.card_corner_radius));
        setOutlineProvider(new RoundCornerOutline(this));
        setClipToOutline(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        area.set(0, 0, w, h);
        invalidateOutline();
    }

    /**
     * The layout's area in its own coordinates.
     */
    public RectF getAras() {
        return area;
    }
}

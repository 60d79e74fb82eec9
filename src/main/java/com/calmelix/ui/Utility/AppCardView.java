package com.calmelix.ui.Utility;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.ui.effects.drawable.GradientCardDrawable;

import com.gemtoppers.learningapp.R;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

/**
 * CardView with a gradient background, corner radius, border and shadow.
 */
public class AppCardView extends CardView {

    /**
     * -1 marks an unset value. This equals opaque white (0xFFFFFFFF), so that color is treated as
     * unset too.
     */
    public int backgroundStartColor = -1, borderColor = -1;
    public int backgroundEndColor = -1;
    public ColorStateList cardBackgroundColor = null;
    public int cornerRadius;
    public int shadowColor = -1;
    public int elevation;
    public int shadowOffsetX;
    public int shadowOffsetY;

    /**
     * Constructor
     *
     * @param context  Context object
     * @param attrSet  AttributeSet object
     */
    public AppCardView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        // In the layout editor no attributes are read and no background or padding is applied.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrSet, R.styleable.AppCardView,0,0);
            TypedArray at = context.obtainStyledAttributes(attrSet, R.styleable.CardView, 0, R.style.CardView);
            try {

                // Getting the cardBackgroundColor of the 'real' CardView
                if (at.hasValue(R.styleable.CardView_cardBackgroundColor)) {
                    cardBackgroundColor = at.getColorStateList(R.styleable.CardView_cardBackgroundColor);
                }
                // Getting the attribute values of our custom view
                backgroundStartColor = a.getResourceId(R.styleable.AppCardView_acv_startColor, -1);
                backgroundEndColor = a.getResourceId(R.styleable.AppCardView_acv_endColor, -1);
                int orientation = a.getInt(R.styleable.AppCardView_acv_gradientOrientation, 0);
                Resources resources = getContext().getResources();
                cornerRadius = (int) a.getDimension(R.styleable.AppCardView_acv_cornerRadius, resources.getDimension(R.dimen.card_corner_radius));
                // Setup the background colors
                if (backgroundStartColor != -1 && backgroundEndColor != -1) {
                    // This already runs applyCardBackground with the shadow and border not yet
                    // read. Any colors it derives are overwritten below, and the drawable that
                    // stays is the one from the second call.
                    setBackgroundColors(resolveColor(backgroundStartColor), resolveColor(backgroundEndColor));
                }
                // Setup the shadow color
                shadowColor = a.getResourceId(R.styleable.AppCardView_acv_shadowColor, -1);
                if (shadowColor != -1) {
                    shadowColor = resolveColor(shadowColor);
                }
                // Setup the elevation
                int defaultElevation = (int) resources.getDimension(R.dimen.card_elevation);

                elevation = (int) a.getDimension(R.styleable.AppCardView_acv_shadowElevation, 0);
                // A zero elevation counts as not given and falls back.
                if (elevation == 0) {
                    elevation = defaultElevation;
                }
                // Setup the shadow offsets
                shadowOffsetX = (int) getContext().getResources().getDimension(R.dimen.card_shadow_offset_x);
                // The Y offset grows by half the extra elevation, e.g. elevation 8 with default 4
                // adds 2 px. Integer division truncates, and an elevation below the default lowers
                // the offset.
                shadowOffsetY = (int) getContext().getResources().getDimension(R.dimen.card_shadow_offset_y) + ((elevation - defaultElevation) / 2);

                // Setup the border color
                borderColor = a.getResourceId(R.styleable.AppCardView_acv_borderColor, -1);
                if (borderColor != -1) {
                    borderColor = resolveColor(borderColor);
                }
                // Apply padding and background
                applyPadding();

                applyCardBackground();
            } finally {
                a.recycle();
                at.recycle();
            }
        }
    }

    /**
     * This constructor reads no attributes, so elevation and offsets are 0 and the padding equals
     * the base padding.
     */
    public AppCardView(Context context, AttributeSet attrSet, int defStyleAttr) {
        super(context, attrSet, defStyleAttr);
        applyPadding();
    }

    /**
     * Get the color from the resources
     *
     * @param colorId  Resource id of the given resource color id
     */
    @SuppressWarnings("deprecation")
    public final int resolveColor(int colorId) {
        // Throws Resources.NotFoundException for an id that is not a color resource.
        return getResources().getColor(colorId);
    }

    /**
     * Apply the padding based on the elevation and shadow offsets
     */
    public final void applyPadding() {
        // From API 21 the padding builds on the current content padding, below that on fixed
        // dimensions. The offset is taken from left/top and added to right/bottom, e.g. elevation
        // 4 and offsetX 2 give left +2 and right +6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setContentPadding(getContentPaddingLeft() + elevation - shadowOffsetX,
                    getContentPaddingTop() + elevation - shadowOffsetY,
                    getContentPaddingRight() + elevation + shadowOffsetX,
                    getContentPaddingBottom() + elevation + shadowOffsetY);
        } else {
            setContentPadding(getResources().getDimensionPixelSize(R.dimen.appcardview_fix_horizontal) + elevation - shadowOffsetX,
                    getResources().getDimensionPixelSize(R.dimen.appcardview_fix_vertical) + elevation - shadowOffsetY,
                    getResources().getDimensionPixelSize(R.dimen.appcardview_fix_horizontal) + elevation + shadowOffsetX,
                    getResources().getDimensionPixelSize(R.dimen.appcardview_fix_vertical) + elevation + shadowOffsetY);
        }
    }

    /**
     * Apply the card background
     */
    public final void applyCardBackground() {
        // Stays empty unless both gradient ends are set.
        int[] colors = {};

        if (backgroundStartColor != -1 && backgroundEndColor != -1) {
            colors = new int[]{backgroundStartColor, backgroundEndColor};
        }
        // Derive the shadow and border colors from the start color with some extra transparency
        if (shadowColor == -1 && backgroundStartColor != -1) {
            shadowColor = ColorUtils.setAlphaComponent(backgroundStartColor, 80);
        }

        if (borderColor == -1 && backgroundStartColor != -1) {
            borderColor = ColorUtils.setAlphaComponent(backgroundStartColor, 80);
        }

        // -1 when CardView's background color attribute was not given.
        int cardBackgroundColor = -1;
        if (this.cardBackgroundColor != null) {
            cardBackgroundColor = this.cardBackgroundColor.getDefaultColor();
        }

        // Resolve the shadow color
        int elevationOverlayColor = R.color.card_default_shadow_color;

        if (shadowColor != -1) {
            elevationOverlayColor = shadowColor;
        } else {
            int color = resolveColor(R.color.card_default_shadow_color);
            if (color != -1) {
                elevationOverlayColor = color;
            }
        }

        // Resolve the border color
        int resolvedBorderColor;

        if (borderColor != -1) {
            resolvedBorderColor = borderColor;
        } else {
            resolvedBorderColor = resolveColor(R.color.card_default_border_color);
        }

        int radius = cornerRadius;
        int elev = elevation;
        int offsetX = shadowOffsetX;
        int offsetY = shadowOffsetY;

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(this,
                new GradientCardDrawable(cardBackgroundColor, colors, null, elevationOverlayColor, null, radius, elev, offsetX, offsetY, resolvedBorderColor));
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the whole drawable on every size change.
        applyCardBackground();    // Maybe the width changed, so we need to update the gradient
    }

    /**
     * Set the start and end background colors with a default alpha
     *
     * @param startColor  Start color of this card
     * @param endColor    End color of this card
     */
    public void setBackgroundColors(int startColor, int endColor) {
        // 233 of 255 is about 91% opacity.
        setBackgroundColorsWithAlpha(startColor, endColor, 233);
    }

    /**
     * Set the start and end background colors of this CardView
     * @param startColor Start color of this card
     * @param endColor End color of this card
     * @param alpha Alpha-value of the color with a value between 0 (fully transparent) and 255
     *              (fully opaque)
     */
    public void setBackgroundColorsWithAlpha(int startColor, int endColor, int alpha) {
        backgroundStartColor = ColorUtils.setAlphaComponent(startColor, alpha);
        backgroundEndColor = ColorUtils.setAlphaComponent(endColor, alpha);
        applyCardBackground();
        invalidate();
    }


    /**
     * Set the corner radius
     *
     * @param cornerRadius  Corner radius for this card
     */
    public void setCornerRadius(int cornerRadius) {
        // Only invalidates. The drawable keeps its old radius until applyCardBackground runs
        // again, e.g. on the next size change.
        this.cornerRadius = cornerRadius;
        invalidate();
    }
}

package app.ui.effects.drawable;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Card background: a rounded rectangle filled with a left-to-right gradient (or a solid colour), a
 * blurred shadow shifted by the shadow offsets, and a thin border.
 * The blur needs a software layer (AppCardView sets one).
 */
public class GradientCardDrawable extends Drawable {

    private final int[] gradientColors;
    private final float[] gradientPositions;
    private final int cornerRadius;
    private final int elevation;
    private final int shadowOffsetX;
    private final int shadowOffsetY;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardRect = new RectF();
    private final RectF shadowRect = new RectF();

    /**
     * @param backgroundColor   solid fill, used when gradientColors holds fewer than two colours
     * @param gradientColors    gradient colours, start to end
     * @param gradientPositions relative stops of gradientColors, or null for even spacing
     * @param shadowColor       shadow colour
     * @param borderPathEffect  border stroke effect (e.g. dashes), or null for a solid line
     * @param cornerRadius      corner radius in px
     * @param elevation         shadow blur radius in px; the card is inset by it on every side
     * @param shadowOffsetX     shadow shift to the right in px
     * @param shadowOffsetY     shadow shift downwards in px
     * @param borderColor       border colour
     */
    public GradientCardDrawable(int backgroundColor, int[] gradientColors, float[] gradientPositions,
                                int shadowColor, PathEffect borderPathEffect,
                                int cornerRadius, int elevation, int shadowOffsetX, int shadowOffsetY,
                                int borderColor) {
        this.gradientColors = gradientColors;
        this.gradientPositions = gradientPositions;
        this.cornerRadius = cornerRadius;
        this.elevation = elevation;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;

        fillPaint.setColor(backgroundColor);
        shadowPaint.setColor(shadowColor);
        if (elevation > 0) {
            // BlurMaskFilter rejects a radius of 0, and a flat card casts no shadow.
            shadowPaint.setMaskFilter(new BlurMaskFilter(elevation, BlurMaskFilter.Blur.NORMAL));
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Resources.getSystem().getDisplayMetrics().density);
        borderPaint.setColor(borderColor);
        borderPaint.setPathEffect(borderPathEffect);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The card sits inside the blur margin, moved against the shadow offset, so the shadow
        // (the card moved back by the offset) fits the bounds exactly. This matches
        // AppCardView.applyPadding.
        shadowRect.set(bounds.left + elevation, bounds.top + elevation,
                bounds.right - elevation, bounds.bottom - elevation);
        cardRect.set(shadowRect);
        cardRect.offset(-shadowOffsetX, -shadowOffsetY);
        if (gradientColors.length >= 2) {
            fillPaint.setShader(new LinearGradient(cardRect.left, 0, cardRect.right, 0,
                    gradientColors, gradientPositions, Shader.TileMode.CLAMP));
        } else {
            fillPaint.setShader(null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (elevation > 0) {
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        }
        canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, borderPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.charts.PieChart (library not served here):
// keeps the PieData it is given and draws plain slices in the data set's colours, each with its value (as the
// data's formatter writes it, in percent when percent values are on) and below it its entry label; the hole
// (with its translucent ring) at the set radius; and, when the legend is enabled, its key: each slice's colour
// and label, placed as the Legend is set (outside the chart, the pie gives way to it). The other settings are
// kept as set. No animation, highlight or touch handling: touches go on to the views below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

    private PieData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mHighlights;
    private boolean mUsePercentValues, mDrawHole = true, mDrawCenterText, mRotateEnabled = true,
            mHighlightPerTapEnabled = true, mDrawRoundedSlices;
    private int mHoleColor = Color.WHITE, mTransparentCircleColor = Color.WHITE, mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f, mTransparentCircleRadius = 55f, mRotationAngle = 270f, mDragDeceleration;
    private final float[] mExtraOffsets = new float[4];

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextSize(13f * getResources().getDisplayMetrics().density);
        mLegendPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /** Drops the data, so nothing is drawn until new data is set. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Slice values are drawn as their share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Extra room (dp) around the chart, kept as set. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        mDragDeceleration = newValue;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Angle (degrees, clockwise from 3 o'clock) at which the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setDrawRoundedSlices(boolean enabled) {
        mDrawRoundedSlices = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelPaint.setColor(color);
    }

    public void setEntryLabelTypeface(Typeface tf) {
        mEntryLabelPaint.setTypeface(tf);
    }

    /** Size in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelPaint.setTextSize(size * getResources().getDisplayMetrics().density);
    }

    public void highlightValues(Highlight[] highs) {
        mHighlights = highs;
    }

    /** Draws the slices at once. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        float total = 0f;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) {
            return;
        }
        RectF area = new RectF(0f, 0f, getWidth(), getHeight());
        if (mLegend.isEnabled()) {
            drawLegend(canvas, set, area);
        }
        float radius = Math.min(area.width(), area.height()) / 2f;
        mBox.set(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        mValuePaint.setTextSize(mData.getValueTextSize() * getResources().getDisplayMetrics().density);
        mValuePaint.setColor(mData.getValueTextColor());
        mValuePaint.setTypeface(mData.getValueTypeface());
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(mBox, angle, sweep, true, mSlicePaint);
            double middle = Math.toRadians(angle + sweep / 2f);
            // the values sit half way out, or in the middle of the ring that the hole leaves
            float out = mDrawHole ? radius * (1f + mHoleRadius / 100f) / 2f : radius / 2f;
            float x = mBox.centerX() + out * (float) Math.cos(middle);
            float y = mBox.centerY() + out * (float) Math.sin(middle);
            float value = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            canvas.drawText(mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(value)
                    : String.valueOf(value), x, y, mValuePaint);
            if (e.getLabel() != null) {
                canvas.drawText(e.getLabel(), x, y + mEntryLabelPaint.getFontSpacing(), mEntryLabelPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mSlicePaint.setColor(mTransparentCircleColor);
            mSlicePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mBox.centerX(), mBox.centerY(), radius * mTransparentCircleRadius / 100f, mSlicePaint);
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(mBox.centerX(), mBox.centerY(), radius * mHoleRadius / 100f, mSlicePaint);
        }
    }

    /**
     * Draws a square of each slice's colour with its label (10 dp, black), one entry a line when vertical, else in
     * one line, at the legend's alignment. Outside the chart, the pie's area gives way to the legend.
     */
    private void drawLegend(Canvas canvas, IPieDataSet set, RectF area) {
        float density = getResources().getDisplayMetrics().density;
        float form = 8f * density, formToText = 5f * density, margin = 5f * density;
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float line = mLegendPaint.getFontSpacing() + (vertical ? mLegend.getYEntrySpace() * density : 0f);
        float[] widths = new float[set.getEntryCount()];
        float width = 0f;
        for (int i = 0; i < widths.length; i++) {
            String label = set.getEntryForIndex(i).getLabel();
            widths[i] = form + formToText + (label == null ? 0f : mLegendPaint.measureText(label));
            width = vertical ? Math.max(width, widths[i]) : width + widths[i] + (i > 0 ? mLegend.getXEntrySpace() * density : 0f);
        }
        float height = vertical ? line * widths.length : line;
        Legend.LegendHorizontalAlignment across = mLegend.getHorizontalAlignment();
        Legend.LegendVerticalAlignment down = mLegend.getVerticalAlignment();
        float x = across == Legend.LegendHorizontalAlignment.LEFT ? margin
                : across == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - margin - width : (getWidth() - width) / 2f;
        float y = down == Legend.LegendVerticalAlignment.TOP ? mLegend.getYOffset() * density
                : down == Legend.LegendVerticalAlignment.BOTTOM ? getHeight() - mLegend.getYOffset() * density - height
                : (getHeight() - height) / 2f;
        if (!mLegend.isDrawInsideEnabled()) {
            if (vertical && across != Legend.LegendHorizontalAlignment.CENTER) {
                // the pie gives way from the legend's side until its circle clears the legend (and its margin)
                RectF key = new RectF(x - margin, y, x + width + margin, y + height);
                while (Math.hypot(Math.max(key.left, Math.min(area.centerX(), key.right)) - area.centerX(),
                        Math.max(key.top, Math.min(area.centerY(), key.bottom)) - area.centerY()) < Math.min(area.width(), area.height()) / 2f) {
                    if (across == Legend.LegendHorizontalAlignment.RIGHT) {
                        area.right -= 1f;
                    } else {
                        area.left += 1f;
                    }
                }
            } else if (!vertical && down == Legend.LegendVerticalAlignment.TOP) {
                area.top = y + height;
            } else if (!vertical && down == Legend.LegendVerticalAlignment.BOTTOM) {
                area.bottom = y;
            }
        }
        float textShift = -(mLegendPaint.ascent() + mLegendPaint.descent()) / 2f;
        for (int i = 0; i < widths.length; i++) {
            float middle = y + line / 2f;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, middle - form / 2f, x + form, middle + form / 2f, mSlicePaint);
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null) {
                canvas.drawText(label, x + form + formToText, middle + textShift, mLegendPaint);
            }
            if (vertical) {
                y += line;
            } else {
                x += widths[i] + mLegend.getXEntrySpace() * density;
            }
        }
    }
}

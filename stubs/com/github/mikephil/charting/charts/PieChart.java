// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.charts.PieChart (library not served here):
// keeps the PieData it is given and draws its slices (coloured from the data set), the hole and translucent
// ring, the value and entry label of each slice and a colour-key legend. A drag rotates the pie and a tap
// highlights the slice under it (it moves out by the selection shift) and tells the selection listener.
// Fling deceleration and centre text are not drawn: the app sets no centre text.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

public class PieChart extends View {

    private PieData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mDrawRoundedSlices;
    private boolean mRotateEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private float mEntryLabelTextSize = 13f;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private float mPhaseY = 1f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();

    // Geometry of the last draw, used to find the slice under a touch.
    private final PointF mCenter = new PointF();
    private float mRadius, mHoleRadius;
    private float mDownX, mDownY, mTouchStartAngle, mRotationAtTouchStart;
    private boolean mMoved;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setColor(Color.WHITE);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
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

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** Extra room (dp) around the chart, on top of the view's padding. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /** For fling deceleration, which this stand-in does not do: no effect. */
    public void setDragDecelerationFrictionCoef(float newValue) {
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

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** Radius of the translucent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Centre text is drawn only when set; the app never sets any, so this has no effect. */
    public void setDrawCenterText(boolean enabled) {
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

    /** With a hole, slices are drawn as ring pieces with rounded ends. */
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
        mEntryLabelTextSize = size;
    }

    /** Highlights the given slices; null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Grows the slices from nothing to their full size over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        IPieDataSet set = mData.getDataSet();
        float density = getResources().getDisplayMetrics().density;
        RectF content = new RectF(getPaddingLeft() + mExtraLeft * density, getPaddingTop() + mExtraTop * density,
                getWidth() - getPaddingRight() - mExtraRight * density,
                getHeight() - getPaddingBottom() - mExtraBottom * density);
        if (mLegend.isEnabled()) {
            drawLegend(canvas, set, content, density);
        }
        float total = total(set);
        float shift = set.getSelectionShift() * density;
        mRadius = Math.min(content.width(), content.height()) / 2f - shift;
        if (total <= 0f || mRadius <= 0f) {
            return;
        }
        mCenter.set(content.centerX(), content.centerY());
        mHoleRadius = mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
        boolean rounded = mDrawRoundedSlices && mDrawHole;
        float space = set.getEntryCount() > 1 ? set.getSliceSpace() * density : 0f;

        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * mPhaseY;
            float r = isHighlighted(i) ? mRadius + shift : mRadius;
            mSlicePaint.setColor(set.getColor(i));
            if (rounded) {
                // A ring piece: a thick arc whose round caps stick out half the ring width at each end.
                float mid = (r + mHoleRadius) / 2f;
                float width = r - mHoleRadius;
                float cut = (float) Math.toDegrees((space + width) / 2f / mid);
                mSlicePaint.setStyle(Paint.Style.STROKE);
                mSlicePaint.setStrokeWidth(width);
                mSlicePaint.setStrokeCap(Paint.Cap.ROUND);
                mBox.set(mCenter.x - mid, mCenter.y - mid, mCenter.x + mid, mCenter.y + mid);
                canvas.drawArc(mBox, angle + cut, Math.max(0f, sweep - 2f * cut), false, mSlicePaint);
            } else {
                float cut = (float) Math.toDegrees(space / 2f / r);
                mSlicePaint.setStyle(Paint.Style.FILL);
                mBox.set(mCenter.x - r, mCenter.y - r, mCenter.x + r, mCenter.y + r);
                canvas.drawArc(mBox, angle + cut, Math.max(0f, sweep - 2f * cut), true, mSlicePaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            mHolePaint.setColor(mTransparentCircleColor);
            mHolePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCenter.x, mCenter.y, mRadius * mTransparentCircleRadiusPercent / 100f, mHolePaint);
            mHolePaint.setColor(mHoleColor);
            canvas.drawCircle(mCenter.x, mCenter.y, mHoleRadius, mHolePaint);
        }
        drawLabels(canvas, set, total, density);
    }

    /** The value (and below it the entry label and icon) in the middle of each slice. */
    private void drawLabels(Canvas canvas, IPieDataSet set, float total, float density) {
        ValueFormatter formatter = set.getValueFormatter();
        mValuePaint.setTextSize(set.getValueTextSize() * density);
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTypeface(set.getValueTypeface());
        mEntryLabelPaint.setTextSize(mEntryLabelTextSize * density);
        float labelRadius = (mRadius + mHoleRadius) / 2f;
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = mCenter.x + labelRadius * (float) Math.cos(middle);
            float y = mCenter.y + labelRadius * (float) Math.sin(middle);
            float value = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            canvas.drawText(formatter != null ? formatter.getPieLabel(value, e) : String.valueOf(value), x, y, mValuePaint);
            if (e.getLabel() != null) {
                canvas.drawText(e.getLabel(), x, y + mEntryLabelPaint.getFontSpacing(), mEntryLabelPaint);
            }
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                MPPointF offset = set.getIconsOffset();
                int ix = (int) (x + offset.x * density), iy = (int) (y + offset.y * density);
                int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                icon.setBounds(ix - w, iy - h, ix + w, iy + h);
                icon.draw(canvas);
            }
            angle += sweep;
        }
    }

    /** Draws a colour square and label per entry and, for an outside legend, takes its room from content. */
    private void drawLegend(Canvas canvas, IPieDataSet set, RectF content, float density) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        mLegendPaint.setTextSize(mLegend.getTextSize() * density);
        mLegendPaint.setColor(mLegend.getTextColor());
        float form = mLegend.getFormSize() * density;
        float gap = mLegend.getFormToTextSpace() * density;
        float xSpace = mLegend.getXEntrySpace() * density;
        float ySpace = mLegend.getYEntrySpace() * density;
        float line = mLegendPaint.getFontSpacing();
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float[] widths = new float[n];
        float rowWidth = 0f, maxWidth = 0f;
        for (int i = 0; i < n; i++) {
            String label = set.getEntryForIndex(i).getLabel();
            widths[i] = form + gap + (label == null ? 0f : mLegendPaint.measureText(label));
            rowWidth += widths[i] + (i > 0 ? xSpace : 0f);
            maxWidth = Math.max(maxWidth, widths[i]);
        }
        float legendWidth = vertical ? maxWidth : rowWidth;
        float legendHeight = vertical ? n * line + (n - 1) * ySpace : line;
        float xOffset = mLegend.getXOffset() * density;
        float yOffset = mLegend.getYOffset() * density;
        Legend.LegendHorizontalAlignment h = mLegend.getHorizontalAlignment();
        Legend.LegendVerticalAlignment v = mLegend.getVerticalAlignment();
        float x = h == Legend.LegendHorizontalAlignment.LEFT ? content.left + xOffset
                : h == Legend.LegendHorizontalAlignment.RIGHT ? content.right - legendWidth - xOffset
                : content.centerX() - legendWidth / 2f;
        float y = v == Legend.LegendVerticalAlignment.TOP ? content.top + yOffset
                : v == Legend.LegendVerticalAlignment.BOTTOM ? content.bottom - legendHeight - yOffset
                : content.centerY() - legendHeight / 2f;
        float ascent = mLegendPaint.getFontMetrics().ascent;
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            PieEntry e = set.getEntryForIndex(i);
            mSlicePaint.setColor(set.getColor(i));
            float formTop = y + (line - form) / 2f;
            canvas.drawRect(x, formTop, x + form, formTop + form, mSlicePaint);
            if (e.getLabel() != null) {
                canvas.drawText(e.getLabel(), x + form + gap, y - ascent, mLegendPaint);
            }
            if (vertical) {
                y += line + ySpace;
            } else {
                x += widths[i] + xSpace;
            }
        }
        if (!mLegend.isDrawInsideEnabled()) {
            if (vertical && h == Legend.LegendHorizontalAlignment.LEFT) {
                content.left += legendWidth + xOffset;
            } else if (vertical && h == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right -= legendWidth + xOffset;
            } else if (v == Legend.LegendVerticalAlignment.TOP) {
                content.top += legendHeight + yOffset;
            } else if (v == Legend.LegendVerticalAlignment.BOTTOM) {
                content.bottom -= legendHeight + yOffset;
            }
        }
    }

    private static float total(IPieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                if (h != null && (int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Angle of a point around the centre, in degrees clockwise from 3 o'clock. */
    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - mCenter.y, x - mCenter.x));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || (!mRotateEnabled && !mHighlightPerTapEnabled)) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMoved = false;
                mTouchStartAngle = angleOf(x, y);
                mRotationAtTouchStart = mRotationAngle;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mMoved = true;
                    if (mRotateEnabled && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mMoved && mRotateEnabled) {
                    setRotationAngle(mRotationAtTouchStart + angleOf(x, y) - mTouchStartAngle);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mHighlightPerTapEnabled) {
                    performClick();
                    selectSliceAt(x, y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the slice under (x, y); a tap beside the slices or on the highlighted one clears it. */
    private void selectSliceAt(float x, float y) {
        IPieDataSet set = mData.getDataSet();
        float total = total(set);
        float distance = (float) Math.hypot(x - mCenter.x, y - mCenter.y);
        int index = -1;
        if (total > 0f && distance >= mHoleRadius && distance <= mRadius) {
            float angle = ((angleOf(x, y) - mRotationAngle) % 360f + 360f) % 360f;
            float end = 0f;
            for (int i = 0; i < set.getEntryCount() && index < 0; i++) {
                end += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * mPhaseY;
                if (angle < end) {
                    index = i;
                }
            }
        }
        if (index < 0 || isHighlighted(index)) {
            highlightValues(null);
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            PieEntry e = set.getEntryForIndex(index);
            Highlight h = new Highlight(index, e.getValue(), 0);
            highlightValues(new Highlight[]{h});
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(e, h);
            }
        }
    }
}

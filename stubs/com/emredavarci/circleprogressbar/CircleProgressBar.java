// Stand-in for circleprogressbar's com.emredavarci.circleprogressbar.CircleProgressBar (library not served
// here): a ring whose arc shows progress out of 100, with "progress%" written in the middle.
package com.emredavarci.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgressBar extends View {

    private float mProgress;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();

    /**
     * The attribute set is only handed to View, so the ring's colours, stroke widths and text size
     * are fixed here, whereas the library reads them from its XML attributes.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(6f * density);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6f * density);
        mProgressPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        mTextPaint.setColor(Color.BLACK);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mProgressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mBox.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mBox, 0f, 360f, false, mTrackPaint);
        canvas.drawArc(mBox, 270f, 360f * mProgress / 100f, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(Math.round(mProgress) + "%", mBox.centerX(), mBox.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}

// Stand-in for CircularProgressIndicator (antonkozyriatskyi.circularprogressindicator, library not served
// here): a ring whose arc shows current/max, with the current value written in the middle. With animation
// enabled a new value is reached over one second.
package antonkozyriatskyi.circularprogressindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircularProgressIndicator extends View {

    private double mCurrent;
    private double mMax = 100d;
    private double mShown;
    private boolean mAnimationEnabled = true;
    private ValueAnimator mAnimator;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();

    /**
     * The attrs are only passed to View. Unlike the library, which reads its XML styling
     * attributes such as colours and text size from them, this stub always starts with the fixed
     * paints set below.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(8f * density);
        mTrackPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(8f * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, getResources().getDisplayMetrics()));
        mTextPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    public void setCurrentProgress(double currentProgress) {
        mCurrent = currentProgress;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!mAnimationEnabled) {
            mShown = currentProgress;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat((float) mShown, (float) currentProgress);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setMaxProgress(double maxProgress) {
        mMax = maxProgress;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    /** When disabled, a new value is shown at once and a running animation stops there. */
    public void setAnimationEnabled(boolean enable) {
        mAnimationEnabled = enable;
        if (!enable && mAnimator != null) {
            mAnimator.cancel();
            mShown = mCurrent;
            invalidate();
        }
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
        float fraction = mMax > 0d ? (float) Math.max(0d, Math.min(1d, mShown / mMax)) : 0f;
        canvas.drawArc(mBox, 270f, 360f * fraction, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(String.valueOf(Math.round(mShown)), mBox.centerX(),
                mBox.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}

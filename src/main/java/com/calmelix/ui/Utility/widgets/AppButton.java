package com.calmelix.ui.Utility.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that draws an icon, such as the back arrow, centred at a given size.
 */
public class AppButton extends AppCompatButton {

    public Drawable icon;
    public int iconSize;

    public AppButton(Context context) {
        super(context);
    }

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows icon as a square of sizePx pixels in the middle of the button.
     */
    public void setIcon(Drawable icon, int sizePx) {
        this.icon = icon;
        this.iconSize = sizePx;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null) {
            int left = (getWidth() - iconSize) / 2;
            int top = (getHeight() - iconSize) / 2;
            icon.setBounds(left, top, left + iconSize, top + iconSize);
            icon.draw(canvas);
        }
    }
}

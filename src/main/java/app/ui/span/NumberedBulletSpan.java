/*
 * Bullet span that draws a numbered label, such as "3.", at the start of a paragraph instead of a
 * bullet dot. Its leading margin grows by one pixel per indent level.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

/**
 * Bullet span that draws a number label instead of a bullet.
 */
public class NumberedBulletSpan extends BulletSpan {

    public final int level;
    public final String label;

    public NumberedBulletSpan(int indentLevels, int number) {
        level = indentLevels;
        // For example, number 3 gives the label "3.".
        label = Integer.toString(number) + '.';
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p,
                                  int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // drawLeadingMargin is called for every line, but only the line where the span begins gets
        // the label, so wrapped lines stay unnumbered.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            // The label is drawn filled, and the caller's style is restored afterwards because the
            // Paint is shared with text drawing.
            p.setStyle(Paint.Style.FILL);
            if (c.isHardwareAccelerated()) {
                c.save();
                // Draw Text
                c.drawText(label, x + dir, baseline, p);
                c.restore();
            } else {
                c.drawText(label, x + dir,
                        baseline, p);
            }
            p.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // A fixed 20 plus the level; for example, level 2 gives a 22 pixel margin for every line
        // of the paragraph.
        return 20 + level;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These are written after the superclass fields, so a reader must read the base BulletSpan
        // data first, then level, then label.
        dest.writeInt(level);
        dest.writeString(label);
    }
}

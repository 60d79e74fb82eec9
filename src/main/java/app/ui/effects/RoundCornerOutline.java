/*
 * Gives a RoundCornerLayout a rounded-rectangle outline built from its getAras() bounds and its
 * first corner radius.
 */
package app.ui.effects;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.calmelix.ui.Utility.RoundCornerLayout;

public final class RoundCornerOutline extends ViewOutlineProvider {
    public final RoundCornerLayout layout;

    public RoundCornerOutline(RoundCornerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (outline != null) {
            // The bounds are cut down to whole pixels, and only cornerRadii[0] is used, so all
            // four corners share that one radius.
            outline.setRoundRect((int) layout.getAras().left, (int) layout.getAras().top,
                    (int) layout.getAras().right, (int) layout.getAras().bottom, layout.cornerRadii[0]);
        }
    }
}

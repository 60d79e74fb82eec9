package res.fonts.compat.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a font resource (res/font) as a Typeface.
 */
public final class FontLoader {

    private FontLoader() {
    }

    /**
     * Throws Resources.NotFoundException when fontRes is not a font resource.
     */
    public static Typeface load(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}

/*
 * Holds a static instance slot; its constructor looks up the default shared preferences for the
 * given context.
 */
package app.ui.effects;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHolder {
    public static PreferenceHolder instance;

    public PreferenceHolder(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
    }

}

/*
 * Reads two ad settings from the app's default shared preferences through one lazily created
 * shared instance that callers reach with getInstance.
 */
package app.ui.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPreferences {
    public String adsThresholdKey = "is_ADSTHRESOLD";
    public String revenueAdKey = "is_revenew_ad";
    public SharedPreferences sharedPrefs;

    public static AdPreferences instance;

    public AdPreferences(Context context) {
        this.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first call's context decides which preferences are used; later calls return that same
     * instance whatever context they pass.
     */
    public static AdPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AdPreferences(context);
        }
        return instance;
    }

    /**
     * Returns 1 when the key has never been stored.
     */
    public int getAdsThreshold() {
        return sharedPrefs.getInt(adsThresholdKey, 1);
    }

    /**
     * Returns false when the key has never been stored.
     */
    public boolean isRevenueAd() {
        return sharedPrefs.getBoolean(revenueAdKey, false);
    }
}

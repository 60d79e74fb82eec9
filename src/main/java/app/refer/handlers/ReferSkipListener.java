/*
 * Handles a tap on skip. It records in the private "prefs" file that referral entry was skipped,
 * with isrefered false and isskkiped true, and then hands control to
 * ReferEnterActivity.skipRedeem.
 */
package app.refer.handlers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.calmelix.ui.activity.refer.ReferEnterActivity;

public class ReferSkipListener implements View.OnClickListener {

    public final ReferEnterActivity activity;

    public ReferSkipListener(ReferEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences pref = activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isrefered", false);
        editor.putBoolean("isskkiped", true);
        // apply writes to disk in the background, but the in-memory values change at once, so
        // skipRedeem already sees both flags.
        editor.apply();
        ReferEnterActivity.skipRedeem(activity);
    }
}

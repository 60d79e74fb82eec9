/*
 * Bounce touch action that, on release, opens the share-and-earn screen with the first user
 * entry's promo code and current reward as extras.
 */
package app.quiz.callbacks;

import android.content.Intent;

import app.ui.effects.BounceTouchListener;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.refer.SharenEarnActivity;

/**
 * Call Share Earn Activity.
 */

public class ShareEarnAction extends BounceTouchListener {
    public final DashBoardActivity activity;

    public ShareEarnAction(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease() {
        Intent intoverlay = new Intent(MyApplication.instance, SharenEarnActivity.class);
        // Reads entry 0 of userDetails, so the list must hold at least one entry by the time the
        // button is released; an empty list throws IndexOutOfBoundsException.
        intoverlay.putExtra("usercode", activity.userDetails.get(0).promo);
        intoverlay.putExtra("sa", "");
        intoverlay.putExtra("curentreward", activity.userDetails.get(0).currentReward);
        activity.startActivity(intoverlay);
    }
}

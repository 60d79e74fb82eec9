/*
 * Bounce-touch action that copies the purchase screen's transactionId to the clipboard on release.
 * It reads the field at release time, not when the action is constructed.
 */
package app.purchase.handlers;

import com.calmelix.ui.activity.purchase.ShowPurchasedScreenActivity;

import app.ui.effects.BounceTouchListener;

public class ShowPurchasedSectionAction extends BounceTouchListener
{
    public final ShowPurchasedScreenActivity activity;

    public ShowPurchasedSectionAction(ShowPurchasedScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease() {
        this.activity.copyToClipboard(this.activity.transactionId);
    }
}

/*
 * Bounce-touch action that copies the purchase screen's referenceNumber to the clipboard on
 * release. It reads the field at release time, not when the action is constructed.
 */
package app.purchase.handlers;

import com.calmelix.ui.activity.purchase.ShowPurchasedScreenActivity;

import app.ui.effects.BounceTouchListener;

public class ShowPurchasedMaterialAction extends BounceTouchListener {
    public final ShowPurchasedScreenActivity activity;

    public ShowPurchasedMaterialAction(ShowPurchasedScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease() {
        this.activity.copyToClipboard(this.activity.referenceNumber);
    }
}

/*
 * When the bounce touch is released, calls AppUtils.shareApp with the owning dashboard adapter's
 * context and its promoCode.
 */
package app.chapter.support;

import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

public class ShowDialogAction extends BounceTouchListener {
    public final DashboardMultiAdapter.DashboardItemHolder owner;

    public ShowDialogAction(DashboardMultiAdapter.DashboardItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onRelease() {
        AppUtils.shareApp(owner.adapter.context, owner.adapter.promoCode);
    }
}

/*
 * When the bounce touch is released, calls AppUtils.openPlayStore with the owning dashboard
 * adapter's context and an empty string.
 */
package app.chapter.support;

import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

public class ToastAction extends BounceTouchListener {
    public ToastAction(DashboardMultiAdapter.DashboardItemHolder owner) {
        this.owner = owner;
    }

    public final DashboardMultiAdapter.DashboardItemHolder owner;

    @Override
    public void onRelease() {
        AppUtils.openPlayStore(owner.adapter.context,"");
    }
}

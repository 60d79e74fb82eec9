/*
 * When the bounce touch is released, builds a WhatsApp send link and opens it with ACTION_VIEW;
 * nothing happens while AppUtils.pendingText is empty.
 */
package app.chapter.support;

import android.content.Intent;
import android.net.Uri;

import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

public class WhatsAppHelpAction extends BounceTouchListener {

    public final DashboardMultiAdapter.DashboardItemHolder owner;

    public WhatsAppHelpAction(DashboardMultiAdapter.DashboardItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onRelease() {
        if(!AppUtils.pendingText.equals("")) {
            // pendingText fills the phone parameter, and a fixed help message fills the text
            // parameter.
            String url = String.format("https://api.whatsapp.com/send?phone=%s&text=%s", AppUtils.pendingText,
                    "Hey ,I need Help ");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the adapter's context is not
            // an Activity.
            owner.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            );
        }

    }

}

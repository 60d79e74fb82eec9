/*
 * Opens the paid module details screen for one ModuleInfo when a bounce-touch gesture is released.
 * The module's group, id, token, type, max use points and name are sent as extras. The held row
 * supplies the context that starts the screen and applies the slide-up transition.
 */
package app.dashboard.adapters;

import android.app.Activity;
import android.content.Intent;

import app.model2.ModuleInfo;
import app.ui.effects.BounceTouchListener;

import com.calmelix.ui.activity.purchase.module.PaidModuelDetailsActivity;
import com.gemtoppers.learningapp.R;

public class ModuleClickListener extends BounceTouchListener {
    public final SubjectListAdapter.SubjectItemHolder holder;
    public final ModuleInfo module;

    public ModuleClickListener(SubjectListAdapter.SubjectItemHolder rowholder,
                               ModuleInfo item) {
        this.holder = rowholder;
        this.module = item;
    }

    @Override
    public void onRelease() {
        Intent intent = new Intent(holder.context, PaidModuelDetailsActivity.class);

        // subid is sent empty and ismodule true; the subject launch in SubjectListAdapter sends
        // ismodule false instead.
        intent.putExtra("subid", "");
        intent.putExtra("groupid", module.moduleGroupId);
        intent.putExtra("ismodule", true);
        intent.putExtra("moduleid", module.moduleId);
        intent.putExtra("moduletoken", module.moduleToken);
        intent.putExtra("moduletype", module.moduleType);
        intent.putExtra("maxusepoint", module.maxUsePoints);
        intent.putExtra("title", module.moduleName);

        // The transition call that follows casts holder.context to Activity, so any other Context
        // type would throw ClassCastException.
        holder.context.startActivity(intent);

        ((Activity) (holder.context)).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}

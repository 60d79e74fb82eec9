/*
 * Opens PaidSubjectDetailsActivity when a subject thumbnail in ModuleListAdapter is released. It
 * reaches the adapter's Context through the item view and passes the subject's ids, token, points
 * and title.
 */
package app.dashboard.adapters;

import android.app.Activity;
import android.content.Intent;

import app.model2.SubjectModule;

import app.ui.effects.BounceTouchListener;

import com.calmelix.ui.activity.purchase.subject.PaidSubjectDetailsActivity;
import com.gemtoppers.learningapp.R;

public class SubjectClickListener extends BounceTouchListener {

    public final ModuleListAdapter.ModuleItemView itemHolder;
    public final SubjectModule subject;

    public SubjectClickListener(ModuleListAdapter.ModuleItemView itemHolder, SubjectModule subject) {
        this.itemHolder = itemHolder;
        this.subject = subject;
    }

    @Override
    public void onRelease() {
        // Only the exact string "true" opens the screen; "TRUE" or "false" does nothing, and a
        // null isClickable throws NullPointerException.
        if (subject.isClickable.equals("true")) {
            Intent i = new Intent(itemHolder.getAdapter().context, PaidSubjectDetailsActivity.class);
            i.putExtra("moduleid", subject.moduleId);
            i.putExtra("modulename", subject.moduleName);
            i.putExtra("subid", subject.subjectId);

            i.putExtra("subject_token", subject.subjectToken);
            i.putExtra("groupid", subject.groupId);


            // false marks a subject launch, whereas ModuleItemView sends true with an empty subid.
            i.putExtra("ismodule", false);
            i.putExtra("max_points", subject.maxPoints);
            i.putExtra("title", subject.subjectName);

            // The context must be an Activity, because it is cast for the transition right after
            // starting the screen.
            itemHolder.getAdapter().context.startActivity(i);
            ((Activity) itemHolder.getAdapter().context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }


    }
}

/*
 * Click listener that closes the pager activity with finish on any click, unlike the back
 * listeners, so the activity's onBackPressed handling is not run.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.SubjectLearnThing_N_Prac_PagerActivity;

// Classes
public class LearnPracFinishClickListener
    implements View.OnClickListener {

    // Fields
    final public SubjectLearnThing_N_Prac_PagerActivity activity;

    public LearnPracFinishClickListener(final SubjectLearnThing_N_Prac_PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }

}

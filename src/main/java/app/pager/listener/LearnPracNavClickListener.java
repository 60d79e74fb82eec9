/*
 * Navigation click listener that routes every click to the held activity's onBackPressed; the
 * clicked view is not read, so one instance can serve several views.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.SubjectLearnThing_N_Prac_PagerActivity;

// Classes
public class LearnPracNavClickListener
    implements View.OnClickListener {

    // Fields
    final public SubjectLearnThing_N_Prac_PagerActivity activity;

    public LearnPracNavClickListener(final SubjectLearnThing_N_Prac_PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }

}

/*
 * Click listener that sends any click on its view to the given pager activity's onBackPressed, so
 * the tap acts like the system back key.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.SubjectLearnThing_N_Prac_PagerActivity;

// Classes
public class LearnPracBackClickListener
    implements View.OnClickListener {

    // Fields
    final public SubjectLearnThing_N_Prac_PagerActivity activity;

    public LearnPracBackClickListener(final SubjectLearnThing_N_Prac_PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }

}

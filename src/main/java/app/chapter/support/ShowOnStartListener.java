/*
 * Makes the owner's subjectRecycler visible as soon as an animation starts, so the list is on
 * screen for the whole animation; the end and repeat callbacks do nothing.
 */
package app.chapter.support;

import android.view.View;
import android.view.animation.Animation;

public class ShowOnStartListener implements Animation.AnimationListener {

    public ShowOnStartListener(DashboardMultiAdapter.DashboardItemHolder owner) {
        this.owner = owner;
    }

    public final DashboardMultiAdapter.DashboardItemHolder owner;
    @Override
    public void onAnimationStart(Animation animation) {
        owner.subjectRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

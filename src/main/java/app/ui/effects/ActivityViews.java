/*
 * Pairs an activity with the views passed alongside it, keeping both as public fields for later
 * use.
 */
package app.ui.effects;

import android.app.Activity;
import android.view.View;

public class ActivityViews {
    public Activity activity;
    public View[] views;

    public ActivityViews(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }
}

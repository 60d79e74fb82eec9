/*
 * Any click finishes the ShowTestResultActivity this listener was built with, ignoring which view
 * was clicked, so the result screen closes.
 */
package app.quiz.ui;

import android.view.View;

import com.calmelix.textseries.ShowTestResultActivity;

public class ExitResultClickListener implements View.OnClickListener {
    public final ShowTestResultActivity activity;

    public ExitResultClickListener(ShowTestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Click handler that finishes the given ShowTestResultActivity on every click, whatever view was
 * tapped, closing the result screen.
 */
package app.quiz.ui;

import android.view.View;

import com.calmelix.textseries.ShowTestResultActivity;

public class CloseResultClickListener implements View.OnClickListener {
    
    public final ShowTestResultActivity activity;

    public CloseResultClickListener(ShowTestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

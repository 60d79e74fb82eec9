/*
 * Click listener that dismisses the dialog it was built with; the quiz activity argument is
 * accepted but not stored.
 */
package app.quiz.callbacks;

import android.app.Dialog;
import android.view.View;

import com.calmelix.ui.activity.dashboard.QuiznewActivity;

/**
 * Listen for dialog button click event.
 */

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(QuiznewActivity activity, Dialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Dismiss listener that dismisses its stored dialog whenever the dialog it watches is dismissed;
 * the quiz activity argument is ignored.
 */
package app.quiz.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;

import com.calmelix.ui.activity.dashboard.QuiznewActivity;

/**
 * Dialog interaction.
 */

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog dialog;

    public DialogDismissListener(QuiznewActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parameter shadows the field, so this.dialog is needed to reach the stored dialog.
        this.dialog.dismiss();
    }
}

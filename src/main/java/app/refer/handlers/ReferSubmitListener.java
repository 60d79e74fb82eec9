/*
 * Reads the referral code field. If the trimmed text is empty, it marks the field with an error
 * and focuses it; otherwise it passes the trimmed code to submitReferCode.
 */
package app.refer.handlers;

import android.view.View;

import com.calmelix.ui.activity.refer.ReferEnterActivity;

public class ReferSubmitListener implements View.OnClickListener {

    public final ReferEnterActivity activity;

    public ReferSubmitListener(ReferEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of the trim, input made only of spaces, such as "   ", counts as empty.
        String code = activity.referCodeInput.getText().toString().trim();
        if (code.equals("") || code.isEmpty()) {
            activity.referCodeInput.setError("Please Enter Code");
            activity.referCodeInput.requestFocus();
        } else {
            activity.submitReferCode(code);
        }
    }
}

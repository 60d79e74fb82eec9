package com.calmelix.ui.activity.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import app.testing.TestBackend;

import com.calmelix.textseries.QuizFlow;
import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.paytm.pgsdk.PaytmPGService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the purchase tests: an account, the user's way through a payment screen and the payment. */
public final class PurchaseFlow {

    private static int payments;

    private PurchaseFlow() {
    }

    /** Signs email up with the backend stand-in, keeps it in prefs as the sign-in does and the points as getconfig does. */
    public static void signIn(String email, String points) throws Exception {
        QuizFlow.signIn(email);
        MyApplication.placeholderText = points;
    }

    /** The "isfree" the backend now gives this user for a material of a learn, practice or resource list. */
    public static String materialFree(String email, String listAction, String materialId) throws Exception {
        JSONObject reply = TestBackend.post(listAction + "&email=" + email);
        JSONArray items = reply.has("COMMONDETAILS") ? reply.getJSONArray("COMMONDETAILS") : reply.getJSONArray("MORERESOURCE");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("current_id").equals(materialId)) {
                return items.getJSONObject(i).getString("isfree");
            }
        }
        return null;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks Paytm, taps Pay Now and gives a mobile number; returns what the payment screen starts. */
    public static Intent payWithPaytm(Activity paymentScreen) {
        QuizFlow.tap(paymentScreen.findViewById(R.id.radiopaytm));
        QuizFlow.tap(paymentScreen.findViewById(R.id.btnpaynow));
        return giveMobile(paymentScreen);
    }

    /** Gives a mobile number in the payment screen's dialog; returns what the payment screen starts. */
    public static Intent giveMobile(Activity paymentScreen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etmobile)).setText("9876543210");
        QuizFlow.tap(dialog.findViewById(R.id.tvShare));
        return shadowOf(paymentScreen).getNextStartedActivity();
    }

    /**
     * Runs a checksum screen until it closes; paid makes the payment stand-in answer paid (a test's
     * own call). Returns the screen it starts next, or null.
     */
    public static Intent pay(Class<? extends Activity> checksumScreen, Intent intent, boolean paid) throws Exception {
        if (paid) {
            payments++;
            PaytmPGService.answerNextTransactionPaid("TXN" + payments, "BANK" + payments);
        }
        final Activity checksum = open(checksumScreen, intent);
        TestBackend.idleUntil(checksum::isFinishing);
        return shadowOf(checksum).getNextStartedActivity();
    }
}

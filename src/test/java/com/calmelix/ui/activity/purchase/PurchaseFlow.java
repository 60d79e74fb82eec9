package com.calmelix.ui.activity.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.testing.TestBackend;

import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.paytm.pgsdk.PaytmPGService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Steps shared by the purchase tests: an account, the user's way through a payment screen and the payment. */
public final class PurchaseFlow {

    private static int payments;

    private PurchaseFlow() {
    }

    /** Signs email up with the backend stand-in, keeps it in prefs as the sign-in does and the points as getconfig does. */
    public static void signIn(String email, String points) throws Exception {
        post("cbsc_reg_=&first_name=Buyer&email=" + email);
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putString("str_email", email).commit();
        MyApplication.placeholderText = points;
    }

    /** Posts a form to the backend stand-in's api and returns the reply. */
    public static JSONObject post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestBackend.start() + "api").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** The "isfree" the backend now gives this user for a material of a learn, practice or resource list. */
    public static String materialFree(String email, String listAction, String materialId) throws Exception {
        JSONObject reply = post(listAction + "&email=" + email);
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks Paytm, taps Pay Now and gives a mobile number; returns what the payment screen starts. */
    public static Intent payWithPaytm(Activity paymentScreen) {
        paymentScreen.findViewById(R.id.radiopaytm).performClick();
        paymentScreen.findViewById(R.id.btnpaynow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etmobile)).setText("9876543210");
        dialog.findViewById(R.id.tvShare).performClick();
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

/*
 * Handles the server reply after a payment selection is submitted. It closes the payment activity
 * when the request fails or when the reply has no success field.
 */
package app.purchase.handlers;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.purchase.PaymentSelectActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.LogUtil;

public class PaymentSubmitHandler extends TextHttpResponseHandler {


    public final PaymentSelectActivity activity;

    public PaymentSubmitHandler(PaymentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        // Closes the screen after the toast, since no usable reply arrived.
        this.activity.finish();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String rawResult) {

        LogUtil.log("onSuccess: sendQuizanstoserver ", rawResult, PaymentSelectActivity.TAG );
        try {

            JSONObject jObject = new JSONObject(rawResult.toString());
            if (jObject.has("success")) {
                // When the field is present, the activity stays open whatever its value is. A JSON
                // parse error is only printed and also leaves the activity open.
                jObject.getString("success");
            } else {
                // The toast uses the application context, so it still shows even though finish is
                // called first.
                this.activity.finish();
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

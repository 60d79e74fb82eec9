/*
 * Handles the server's reply to a promo-code check for a PaymentSelectActivity and writes the
 * result back into that activity's fields and views. A reply counts as valid only when "success"
 * is "true", "status" is "1" and the PROMOCODE array is non-empty. In that case applyPromo turns
 * the first code's percentage into a rupee discount, records it on the activity, swaps the promo
 * entry row for the applied message and passes the amount to updateFinalPrice. Any other reply
 * shows the invalid-code label or an error toast.
 */
package app.common.core.ui.purchase;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.purchase.PaymentSelectActivity;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * Checks the promo code typed on the material payment screen and applies the first returned code
 * to its price.
 */
public class PromoRedeemHandler extends TextHttpResponseHandler {

    /**
     * Both callbacks read and change this activity's views and fields, so its views and
     * originalPrice must be set before the reply arrives.
     */
    public final PaymentSelectActivity activity;

    public PromoRedeemHandler(PaymentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A network or HTTP failure only shows a toast and leaves the promo state and the
        // invalid-code label as they were.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(PaymentSelectActivity.TAG, "onSuccess: Checkpromovalidornot " + responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has("success")) {
                String success = jsonObject.getString("success");
                // If "status" is missing, getString throws here and the catch below only logs it,
                // so the user sees nothing.
                String status = jsonObject.getString("status");
                // As on the other payment screens, only the first code of PROMOCODE is applied.
                if (success.equals("true") && status.equals("1") && jsonObject.has("PROMOCODE")
                        && jsonObject.getJSONArray("PROMOCODE").length() != 0) {
                    JSONObject promo = jsonObject.getJSONArray("PROMOCODE").getJSONObject(0);
                    applyPromo(promo.getString("promo_code"), promo.getString("promo_discount"));
                } else {
                    // The label is shown before "message" is read, so it stays visible even if
                    // that key is missing and the toast is skipped.
                    activity.txtinvalidcode.setVisibility(View.VISIBLE);
                    Toast.makeText(MyApplication.instance, "" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; no toast or label tells the user.
            e.printStackTrace();
        }
    }

    /**
     * The discount is a percentage of the original price. updateFinalPrice then takes off the
     * promo amount together with any points already used.
     */
    public final void applyPromo(String promoCode, String promoDiscount) {
        double originalPrice = Double.parseDouble(activity.originalPrice);
        // With originalPrice "500" and promoDiscount "10", this gives 500 × 10 / 100 = 50.0.
        activity.promoDiscount = originalPrice * Double.parseDouble(promoDiscount) / 100;
        activity.appliedPromoCode = promoCode;
        activity.isPurchaseFromPromo = true;
        Toast.makeText(activity, "Promo code Applied Successfully", Toast.LENGTH_SHORT).show();

        activity.txtinvalidcode.setVisibility(View.GONE);
        activity.promoUsedLayout.setVisibility(View.VISIBLE);
        // The pattern keeps at most two decimals and drops trailing zeros, so 50.0 shows as "50"
        // and 33.333 as "33.33".
        String amount = new DecimalFormat("##.##").format(activity.promoDiscount);
        ((TextView) activity.findViewById(R.id.txtpromopriceinrs)).setText(String.format("-₹%s", amount));
        ((TextView) activity.findViewById(R.id.txtappliedpromoname)).setText(String.format("Promo - (%s)", promoCode.toUpperCase()));
        activity.llPromoCode.startAnimation(activity.slideOutAnimation);
        activity.llPromoCode.setVisibility(View.GONE);
        activity.promoAppliedMsgLayout.setVisibility(View.VISIBLE);
        activity.promoAppliedMsgLayout.startAnimation(activity.slideInAnimation);
        activity.appliedPromoText.setText(String.format("%s - Applied Successfully", promoCode));
        activity.infoUsedPromoTotalText.setText(String.format("-₹%s", amount));
        activity.updateFinalPrice("PromoRedeem", activity.promoDiscount);
    }
}

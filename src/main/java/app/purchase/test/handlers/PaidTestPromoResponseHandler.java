/*
 * Handles the response to a promo code check for PaymentSelectTestActivity. A valid reply needs
 * success "true", status "1" and a PROMOCODE array. Each array entry becomes a PromoCode holding
 * its code and discount, promoList is rebuilt from them, and the first one is passed to
 * applyPromo. Any other reply that has success shows the server's message; a reply without success
 * shows a fixed error toast. JSON errors are only printed.
 */
package app.purchase.test.handlers;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.purchase.test.PaymentSelectTestActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.promo.PromoCode;
import app.logging.LogUtil;

public class PaidTestPromoResponseHandler extends TextHttpResponseHandler {

    public final PaymentSelectTestActivity activity;

    public PaidTestPromoResponseHandler(PaymentSelectTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.log("onSuccess: Checkpromovalidornot ", responseString, PaymentSelectTestActivity.TAG);
        System.out.print("Checkpromovalidornot" + responseString);

        try {
            JSONObject jsonObject = new JSONObject(responseString.toString());
            if (jsonObject.has("success")) {
                String res_id = jsonObject.getString("success");
                // Whenever success is present, message and status must be present too. If either
                // is missing, getString throws, the catch only prints the error, and no toast
                // appears.
                String msg = jsonObject.getString("message");
                String status = jsonObject.getString("status");
                if (res_id.equals("true") && status.equals("1") && jsonObject.has("PROMOCODE")) {
                    JSONArray dataJsonArray = jsonObject.getJSONArray("PROMOCODE");
                    // Clearing first means the list holds only the codes from this reply.
                    if (activity.promoList != null && !activity.promoList.isEmpty())
                        activity.promoList.clear();
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        // Every field read below must be present in each entry. A missing key
                        // makes getString throw and stops the whole parse before anything is
                        // applied.
                        JSONObject c = dataJsonArray.getJSONObject(i);
                        String promo_id = c.getString("promo_id");
                        String promo_code = c.getString("promo_code");
                        String promo_discription = c.getString("promo_discription");
                        String promo_discount = c.getString("promo_discount");
                        String start_date = c.getString("start_date");
                        String expire_date = c.getString("expire_date");
                        String subjectid = c.getString("subjectid");
                        String subjecttoken = c.getString("subjecttoken");
                        String moduleid = c.getString("moduleid");
                        String moduletoken = c.getString("moduletoken");
                        String ismodule = c.getString("ismodule");
                        String issubject = c.getString("issubject");
                        String is_valid = c.getString("is_valid");
                        PromoCode model = new PromoCode();
                        model.promoCode = promo_code;
                        model.promoDiscount = promo_discount;
                        activity.promoList.add(model);
                    }
                    // An empty PROMOCODE array reaches this check and shows a generic toast
                    // instead of applying a code.
                    if (activity.promoList == null || activity.promoList.isEmpty()) {
                        Toast.makeText(activity, "Something went Wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first code is applied. For example, a reply with three entries
                    // fills promoList with three codes but applies entry 0.
                    activity.applyPromo(activity.promoList.get(0));
                } else {
                    // Reached when success is not "true", status is not "1", or PROMOCODE is
                    // absent, and shows the server's own message.
                    Toast.makeText(MyApplication.instance, "" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}

/*
 * Handles the promo code check response on the subject payment screen. A reply counts as valid
 * only when success is "true", status is "1" and a PROMOCODE array is present. In that case the
 * activity's promoList is refilled with the code and discount of each entry, and the first entry
 * goes to applyPromo. An empty array shows a generic toast instead. A reply with a success key
 * that fails the check shows the server's message, and one without a success key shows an error
 * toast. Malformed JSON is only printed.
 */
package app.purchase.subject.listener;

import android.widget.Toast;

import app.model.promo.PromoCode;
import app.logging.LogUtil;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.purchase.subject.PaymentSelectSubjectActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoCheckSubjectHandler extends TextHttpResponseHandler {

    public final PaymentSelectSubjectActivity activity;

    public PromoCheckSubjectHandler(PaymentSelectSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        // A failed request only shows a toast; the payment screen stays open.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        LogUtil.log("onSuccess: Checkpromovalidornot ", s, PaymentSelectSubjectActivity.TAG);
        System.out.print("Checkpromovalidornot" + s);

        try {
            JSONObject jsonObject = new JSONObject(s.toString());
            if (jsonObject.has("success")) {

                // Message and status are read eagerly, so a reply with success but without either
                // key throws JSONException and ends in the catch without any toast.
                String success = jsonObject.getString("success");
                String message = jsonObject.getString("message");
                String status = jsonObject.getString("status");
                // Example: {"success":"true","status":"1","PROMOCODE":[...]} passes, and so do the
                // boolean and number forms, because getString coerces them to strings.
                if (success.equals("true") && status.equals("1") && jsonObject.has("PROMOCODE")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("PROMOCODE");

                    if (activity.promoList != null && !activity.promoList.isEmpty()) {
                        activity.promoList.clear();
                    }
                    // getString throws on any missing key, ending the loop. Entries already added
                    // remain, and only promo_code and promo_discount are copied into each
                    // PromoCode.
                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                        String promo_id = jsonObject1.getString("promo_id");

                        String promocode = jsonObject1.getString("promo_code");

                        String promo_discription = jsonObject1.getString("promo_discription");

                        String promo_discount = jsonObject1.getString("promo_discount");

                        String start_date = jsonObject1.getString("start_date");

                        String expire_date = jsonObject1.getString("expire_date");

                        String subject_id = jsonObject1.getString("subjectid");

                        String subjecttoken = jsonObject1.getString("subjecttoken");

                        String moduleid = jsonObject1.getString("moduleid");

                        String moduletoken = jsonObject1.getString("moduletoken");

                        String ismodule = jsonObject1.getString("ismodule");

                        String issubject = jsonObject1.getString("issubject");

                        String isvalid = jsonObject1.getString("is_valid");

                        PromoCode promoCode = new PromoCode();
                        promoCode.promoCode = promocode;
                        promoCode.promoDiscount = promo_discount;

                        activity.promoList.add(promoCode);

                    }

                    // Example: a valid reply with "PROMOCODE":[] leaves promoList empty, so this
                    // branch shows the generic toast instead of applying a promo.
                    if (activity.promoList != null && !activity.promoList.isEmpty())
                        activity.applyPromo(activity.promoList.get(0));
                    else
                        Toast.makeText(activity, "Something went Wrong", Toast.LENGTH_SHORT).show();

                } else {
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

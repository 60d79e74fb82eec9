/*
 * Runs one purchase payment through the Paytm payment SDK and reports the outcome to the app's
 * server. onCreate reads the purchase details from the launching Intent and the "prefs" shared
 * preferences, then picks the payment-mode restriction. It starts ChecksumFetchTask only when the
 * network is up and orderId, price and subjectId are non-empty. The task fetches a checksum from
 * AppUtils.checksumUrl, completes paramMap and starts the gateway with this activity as the
 * callback. The gateway then calls onTransactionResponse, which leads to sendPaymentToServer; that
 * posts the result to AppUtils.apiUrl and opens ShowPurchasedScreenActivity or finishes.
 */
package com.calmelix.ui.checksum.dn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.ChecksumRequester;
import app.util.RequestSender;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import com.calmelix.ui.activity.purchase.ShowPurchasedScreenActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChecksumforSubjectssliderpurchase extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    public String email = "";
    public String price = "";
    public String orderId = "";
    public String merchantId = "";
    public String payMode = "";
    /**
     * Query-string form of the payment-mode restriction, spliced into the checksum request; it
     * stays empty when payMode matches none of the four handled values.
     */
    public String authParams = "";
    /**
     * Gateway order parameters: onCreate adds the mode keys and onPostExecute adds the rest,
     * mirroring the fields sent for the checksum.
     */
    public HashMap<String, String> paramMap = new HashMap<>();
    /**
     * Filled only by sendPaymentToServer and posted from there to the server.
     */
    public RequestParams requestParams = new RequestParams();
    public String moduleId, moduleToken, subjectToken;

    public boolean promoValid;
    public boolean purchasedFromPromo;


    public String promoCode;
    public String promoDiscount;
    public String promoDiscountBeforePrice;
    public String promoDiscountAfterPrice;

    public String testId;
    public String subjectId;
    public String courseId;
    public String chapterId;
    public String itemTitle;


    public boolean pointsUsed;
    public double totalPointsUsed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences sp1 = getSharedPreferences("prefs", 0);
        Intent i = getIntent();
        orderId = i.getStringExtra("orderid");
        email = sp1.getString("str_email", "");
        price = i.getStringExtra("price");
        moduleId = i.getStringExtra("moduleid");
        moduleToken = i.getStringExtra("moduletoken");
        subjectToken = i.getStringExtra("subject_token");
        boolean isModules = i.getBooleanExtra("ismodule", false);
        payMode = i.getStringExtra("paymode");

        purchasedFromPromo = i.getBooleanExtra("ispurchasefromopromo",false);
        promoValid = i.getBooleanExtra("ispromovalid",false);
        promoCode = i.getStringExtra("promocode");
        promoDiscount = i.getStringExtra("promodiscount");
        promoDiscountBeforePrice = i.getStringExtra("promodiscountbeforeprice");
        promoDiscountAfterPrice = i.getStringExtra("promodiscountafterprice");

        testId = i.getStringExtra("testid");
        String testName = i.getStringExtra("testname");
        subjectId = i.getStringExtra("subjectid");
        String subjectName = i.getStringExtra("subjectname");
        courseId = i.getStringExtra("courseid");
        String courseName = i.getStringExtra("coursename");
        String moduleName = i.getStringExtra("modulename");
        chapterId = i.getStringExtra("chapterid");
        String timeZone = i.getStringExtra("timeinmilisec");
        String description = i.getStringExtra("des");

        pointsUsed = i.getBooleanExtra("ispointused",false);
        // The default is the float literal 0f, widened to 0.0 when no "totalpointused" extra is
        // present.
        totalPointsUsed = i.getDoubleExtra("totalpointused",0f);
        String materialName = i.getStringExtra("title");
        itemTitle = materialName;


        // Falls back to AppUtils.paytmMerchantKey when the preferences hold no "strmid" entry.
        merchantId = sp1.getString("strmid", AppUtils.paytmMerchantKey);

        Log.e("checksumActivity",
                "onCreate: orderId" +
                        orderId);
        Log.e("checksumActivity",
                "onCreate: custid" +
                        email);
        Log.e("checksumActivity",
                "onCreate: price" +
                        price);

        // restrict the gateway to the chosen payment mode
        if (payMode.equals("llpaytmwallet")) {
            // Each branch writes the same three settings twice, once into authParams for the
            // checksum request and once into paramMap for the order, so a change to one form
            // should be matched in the other.
            authParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=PPI&PAYMENT_TYPE_ID=PPI";
            paramMap.put("PAYMENT_MODE_ONLY", "YES");
            paramMap.put("AUTH_MODE", "PPI");
            paramMap.put("PAYMENT_TYPE_ID", "PPI");
        } else if (payMode.equals("llcc")) {
            authParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=CC";
            paramMap.put("PAYMENT_MODE_ONLY", "YES");
            paramMap.put("AUTH_MODE", "3D");
            paramMap.put("PAYMENT_TYPE_ID", "CC");
        } else if (payMode.equals("lldc")) {
            // DC
            authParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=DC";
            paramMap.put("PAYMENT_MODE_ONLY", "YES");
            paramMap.put("AUTH_MODE", "3D");
            paramMap.put("PAYMENT_TYPE_ID", "DC");
        } else if (payMode.equals("llnb")) {
            authParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=USRPWD&PAYMENT_TYPE_ID=NB";
            paramMap.put("PAYMENT_MODE_ONLY", "YES");
            paramMap.put("AUTH_MODE", "USRPWD");
            paramMap.put("PAYMENT_TYPE_ID", "NB");
        }
        ChecksumFetchTask fetchTask = new ChecksumFetchTask();
        // The same toast and finish follow whether the network is down or any of the three values
        // is empty; in that case no checksum request is made.
        if (AppUtils.isNetworkAvailable() && !orderId.equals("") && !price.equals("") && !subjectId.equals("")) {
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
            // queueing on the default serial executor; no arguments are passed, so the varargs in
            // doInBackground arrive empty.
            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(ChecksumforSubjectssliderpurchase.this, "OOps.!!! Internet Not Available", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public class ChecksumFetchTask extends AsyncTask<ArrayList<String>, Void, String> {
        /**
         * Built with the activity as context when the task is constructed; onPreExecute shows it
         * and onPostExecute dismisses it.
         */
        public ProgressDialog dialog = new ProgressDialog(ChecksumforSubjectssliderpurchase.this);
        public String paytmUrl = AppUtils.checksumUrl;
        /**
         * Computed when the task is constructed, after onCreate has set orderId; for orderId
         * "1001" the URL is AppUtils.paytmCallbackUrl followed by "1001".
         */
        public String callbackUrl = AppUtils.paytmCallbackUrl + orderId;
        /**
         * Stays "" when the response is null, lacks CHECKSUMHASH or fails to parse; onPostExecute
         * still builds the order with that value.
         */
        public String checksumHash = "";

        @Override
        public void onPreExecute() {
            dialog.setMessage("Please wait");
            dialog.show();
        }

        @Override
        public String doInBackground(ArrayList<String>... arrayLists) {

            ChecksumRequester requester = new ChecksumRequester(ChecksumforSubjectssliderpurchase.this);


            // The values are joined without URL encoding. For example, merchantId "M1", orderId
            // "1001", price "99" and mode "llcc" give
            // "MID=M1&ORDER_ID=1001&CUST_ID=<email>&CHANNEL_ID=WAP&TXN_AMOUNT=99&...&INDUSTRY_TYPE_ID=Retail&PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=CC&THEME=merchant".
            String mParams = "MID="
                    + merchantId
                    + "&ORDER_ID=" + orderId
                    + "&CUST_ID="
                    + email
                    + "&CHANNEL_ID=WAP&TXN_AMOUNT="
                    + price
                    + "&WEBSITE=" + AppUtils.paytmEnvironment
                    + "&CALLBACK_URL=" + callbackUrl + "&INDUSTRY_TYPE_ID=Retail&"
                    + authParams
                    + "&THEME=merchant";
            Log.e("checksumActivity", "doInBackground: myparamsfor ChecksumforMaterial" + mParams);

            // Runs on the background thread, so the blocking request does not hold up the UI
            // thread; a null result is handled below.
            JSONObject responseJson = requester.request(paytmUrl, "POST", mParams);

            if (responseJson != null) {
                try {
                    // The has check keeps a response without the key from throwing and leaves the
                    // hash empty instead.
                    checksumHash = responseJson.has("CHECKSUMHASH") ? responseJson.getString("CHECKSUMHASH") : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return checksumHash;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground; it reads the checksumHash field, which
            // holds the same value as result.
            PaytmPGService service;

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
                // The AppUtils.isBusy flag alone selects the service: true gives the staging
                // service, false the production one.
                if (AppUtils.isBusy) {
                    service = PaytmPGService.getStagingService();
                } else {
                    service = PaytmPGService.getProductionService();
                }
            SharedPreferences sp=getSharedPreferences("prefs",0);
                // These entries repeat the fields of the checksum request string and add the
                // fetched CHECKSUMHASH; together with the mode keys from onCreate they form the
                // complete order.
                paramMap.put("MID", merchantId);
                paramMap.put("ORDER_ID", orderId);
                paramMap.put("CUST_ID", email);
                paramMap.put("CHANNEL_ID", "WAP");
                paramMap.put("TXN_AMOUNT", price);
                paramMap.put("WEBSITE", AppUtils.paytmEnvironment);
                paramMap.put("CALLBACK_URL", callbackUrl);
                paramMap.put("CHECKSUMHASH", checksumHash);
                paramMap.put("INDUSTRY_TYPE_ID", "Retail");
                paramMap.put("THEME", "merchant");


                PaytmOrder paytmOrder = new PaytmOrder(paramMap);
                service.initialize(paytmOrder, null);
                // The network is checked again because time has passed during the fetch; if it is
                // gone, the activity closes without starting the payment.
                if (AppUtils.isNetworkAvailable()) {
                    // Passes this activity both as the context and as the
                    // PaytmPaymentTransactionCallback, so the gateway's result comes back through
                    // the methods below.
                    service.startPaymentTransaction(ChecksumforSubjectssliderpurchase.this, true, true, ChecksumforSubjectssliderpurchase.this);
                } else {
                    finish();
                }

        }
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        String orderId = inResponse.getString("ORDERID");
        handleTransactionResponse(inResponse);
    }

    /**
     * The payment counts as successful only when STATUS is "TXN_SUCCESS" and the network is up at
     * this moment; every other case is still reported, with success false. Any exception thrown
     * inside ends the method with no further action.
     */
    public final void handleTransactionResponse(Bundle inResponse) {
        String status = inResponse.getString("STATUS");
        try {
            if (status.equals("TXN_SUCCESS") && AppUtils.isNetworkAvailable()) {
                Toast.makeText(this, "Payment Successfully", Toast.LENGTH_LONG).show();
                sendPaymentToServer(inResponse, true);
            } else {
                Toast.makeText(this, "Oops Something Went Wrong" + this, Toast.LENGTH_LONG).show();
                sendPaymentToServer(inResponse, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies each gateway result field into requestParams under a PAYTM_ prefix, then adds user
     * and device values from preferences and the purchase context from onCreate. It posts them in
     * one asynchronous request; the response decides the next screen.
     */
    public final void sendPaymentToServer(Bundle inResponse, final boolean success) {
        SharedPreferences sp=getSharedPreferences("prefs",0);
        final String status = inResponse.getString("STATUS");
        String checksumhash = inResponse.getString("CHECKSUMHASH");
        String banknm = inResponse.getString("BANKNAME");
        String ordrid = inResponse.getString("ORDERID");
        String txnamount = inResponse.getString("TXNAMOUNT");
        final String txndate = inResponse.getString("TXNDATE");
        final String txnid = inResponse.getString("TXNID");
        String mid = inResponse.getString("MID");
        String respcode = inResponse.getString("RESPCODE");
        final String paymentmode = inResponse.getString("PAYMENTMODE");
        String banktxnid = inResponse.getString("BANKTXNID");
        String currency = inResponse.getString("CURRENCY");
        String gatewayname = inResponse.getString("GATEWAYNAME");
        String respmsg = inResponse.getString("RESPMSG");
        requestParams.add("PAYTM_ORDERID", ordrid);
        requestParams.add("PAYTM_TXNID", txnid);
        // These four keys are always sent empty from here.
        requestParams.add("main_id", "");
        requestParams.add("current_id", "");
        requestParams.add("main_token", "");
        requestParams.add("current_token", "");
        requestParams.add("email", sp.getString("str_email", ""));
        requestParams.add("_android_id", sp.getString("str_androidid", ""));
        requestParams.add("_imei", sp.getString("str_imei", ""));
        requestParams.add("mobile", sp.getString("str_mymobile", ""));
        requestParams.add("PAYTM_CHECKSUMHASH", checksumhash);
        requestParams.add("PAYTM_BANKNAME", banknm);
        requestParams.add("PAYTM_TXNAMOUNT", txnamount);
        requestParams.add("PAYTM_MID", mid);
        requestParams.add("PAYTM_RESPCODE", respcode);
        requestParams.add("PAYTM_PAYMENTMODE", paymentmode);
        requestParams.add("PAYTM_BANKTXNID", banktxnid);
        requestParams.add("PAYTM_CURRENCY", currency);
        requestParams.add("PAYTM_GATEWAYNAME", gatewayname);
        requestParams.add("PAYTM_RESPMSG", respmsg);
        requestParams.add("PAYTM_TXNDATE", txndate);
        requestParams.add("PAYTM_STATUS", status);

        requestParams.add("issuccess", String.valueOf(success));
        requestParams.add("paymethod", "paytm");
        requestParams.add("paymode", payMode);
        requestParams.add("moduleid", moduleId);
        requestParams.add("moduletoken", moduleToken);
        requestParams.add("subjectid", "" + subjectId);
        requestParams.add("subjecttoken", subjectToken);
        requestParams.add("testid", "" + testId);
        // Fixed flags that mark this request as a subject purchase; only issubjectpurchase is
        // "true".
        requestParams.add("istest", "false");
        requestParams.add("issubjectpurchase", "true");
        requestParams.add("issinglematerial", "false");
        requestParams.add("ismodules", "false");
        requestParams.add("finalpayment", "");
        requestParams.add("custid", sp.getString("str_email", ""));
        requestParams.add("orderid", orderId);
        requestParams.add("price", price);
        // Concatenating with "" turns a null id into the text "null" instead of passing null.
        requestParams.add("cource_id", courseId + "");
        requestParams.add("chapter_id", chapterId + "");

        // Promo fields come unchanged from the launching Intent; promoCode and promoDiscount
        // become "null" when absent, while the two price fields are passed as they are.
        requestParams.add("ispromo",String.valueOf(purchasedFromPromo));
        requestParams.add("promocode",promoCode+"");
        requestParams.add("promodiscount",promoDiscount+"");
        requestParams.add("promodiscountbeforeprice",promoDiscountBeforePrice);
        requestParams.add("promodiscountafterprice",promoDiscountAfterPrice);
        requestParams.add("ispromovalid",promoValid+"");

        // With the defaults from onCreate these are sent as "0.0" and "false".
        requestParams.add("coins",totalPointsUsed+"");
        requestParams.add("is_coin",pointsUsed+"");

        Log.e("checksumActivity", "sendPaymenttoserver: " + requestParams);
        RequestSender.postWithData(AppUtils.apiUrl, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request is only logged; the activity stays open and no receipt screen
                // is shown.
                Log.e("checksumActivity", "onFailure: " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("checksumActivity", "onSuccess: " + responseString);
                try {
                    Log.e("checksumActivity", "onSuccess: 10.1");
                    JSONObject jsonObject = new JSONObject(responseString.toString());
                    // Three outcomes follow. If the local success and the server's "success" are
                    // both true, a receipt is shown. If the server's "success" is not "true", a
                    // failed receipt is shown. If the server says true but success is false, for
                    // instance TXN_SUCCESS arrived while the network check failed, the activity
                    // just finishes.
                    if (success && jsonObject.getString("success").equals("true")) {
                        Log.e("checksumActivity", "onSuccess: 10.2");
                        Intent intent = new Intent(ChecksumforSubjectssliderpurchase.this,
                                ShowPurchasedScreenActivity.class);
                        // With the caller shown here, success is true only when STATUS was
                        // "TXN_SUCCESS", so this check normally takes the first branch.
                        if (status != null && status.equals("TXN_SUCCESS")) {
                            intent.putExtra("paymentstatus", "Payment<br/>successful");
                            intent.putExtra("issuccess", true);
                            Log.e("checksumActivity", "onSuccess: 10.3");
                        } else {
                            intent.putExtra("paymentstatus", "Payment Failed");
                            intent.putExtra("issuccess", false);
                            Log.e("checksumActivity", "onSuccess: 10.4");
                        }
                        intent.putExtra("transactiondate", txndate);
                        intent.putExtra("itemname", itemTitle);
                        intent.putExtra("purchaseamount", price);
                        intent.putExtra("referencenumber", txnid);
                        // transactionid carries the app's own orderId from the Intent, while
                        // referencenumber carries the gateway's TXNID.
                        intent.putExtra("transactionid", orderId);
                        intent.putExtra("paymode", paymentmode);
                        intent.putExtra("validity", "");
                        Log.e("checksumActivity", "onSuccess: 10.5");
                        startActivity(intent);
                        Log.e("checksumActivity", "onSuccess: 10.6");
                        finish();

                    } else if (!jsonObject.getString("success").equals("true")) {
                        Intent intent = new Intent(ChecksumforSubjectssliderpurchase.this,
                                ShowPurchasedScreenActivity.class);

                        intent.putExtra("paymentstatus", "Payment<br/> Failed");
                        intent.putExtra("issuccess", false);
                        intent.putExtra("transactiondate", txndate);
                        intent.putExtra("itemname", itemTitle);
                        intent.putExtra("purchaseamount", price);
                        intent.putExtra("referencenumber", txnid);
                        intent.putExtra("transactionid", orderId);
                        intent.putExtra("paymode", paymentmode);
                        intent.putExtra("validity", "");
                        Log.e("checksumActivity", "onSuccess: 10.5");
                        startActivity(intent);
                        Log.e("checksumActivity", "onSuccess: 10.7");
                        finish();

                    } else {
                        finish();
                    }
                    Log.e("checksumActivity", "onSuccess: 10.8");
                } catch (Exception e) {
                    Log.e("checksumActivity", "onSuccess: 10.9");
                    Log.e("checksumActivity", "onSuccess: catch" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void networkNotAvailable() {
        // This and each gateway error callback below shows a toast and finishes the activity
        // without reporting anything to the server.
        Toast.makeText(this, "Oops Purchase Failed", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Toast.makeText(this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        Toast.makeText(this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onErrorLoadingWebPage(int errorCode, String inErrorMessage, String inFailingUrl) {
        Toast.makeText(this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        // The response bundle passed on cancel is not read; only a toast is shown before the
        // activity closes.
        Toast.makeText(this, "Oops Transaction Canceled :(", Toast.LENGTH_LONG).show();
        finish();
    }
}

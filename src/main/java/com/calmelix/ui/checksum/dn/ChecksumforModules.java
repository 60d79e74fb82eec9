/*
 * Runs one checkout for a purchasable item. onCreate loads the purchase details from the launching
 * intent and preferences into the activity's fields, then starts PaymentChecksumTask. That task
 * fetches a checksum hash from the server in the background and hands an order carrying that hash
 * to the Paytm SDK, which reports back through this activity's callback methods. A completed
 * transaction goes through transact to sendPaymenttoserver, which posts the gateway result with
 * the purchase details to the API and opens ShowPurchasedScreenActivity. getINtentData must run
 * before anything else reads the fields, and checksumParams gets its mode keys in onCreate before
 * the task adds the order keys.
 */
package com.calmelix.ui.checksum.dn;

import android.app.ProgressDialog;
import android.content.Context;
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

public class ChecksumforModules extends AppCompatActivity implements PaytmPaymentTransactionCallback {

    /**
     * Tag used for every log line in this activity and its inner task.
     */
    public static final String TAG = ChecksumforModules.class.getSimpleName();
    /**
     * Set by getINtentData from the "str_email" preference, not from the intent; used as CUST_ID
     * in both the checksum body and the order map.
     */
    public String customerEmail = "";
    /**
     * Set from the intent; onCreate refuses to start the task while it is empty.
     */
    public String price = "";
    /**
     * Set from the intent; also appended to the callback URL and sent to the API as "orderid".
     */
    public String orderId = "";
    /**
     * Has no default; getINtentData sets it from the intent before onCreate compares it with "".
     */
    public String moduleId;
    public String moduleToken;
    /**
     * Read from the "strmid" preference in onCreate, falling back to AppUtils.paytmMerchantKey
     * when that key is absent.
     */
    public String merchantId = "";
    /**
     * Chooses which fixed mode keys go into the checksum body and the order map; also sent to the
     * API as "paymode".
     */
    public String paymentMode = "";
    /**
     * The promo and points fields from here down are not used in the payment itself;
     * sendPaymenttoserver only forwards them to the API.
     */
    public boolean promoApplied;
    public boolean promoValid;
    public String promoCode;
    public String promoDiscount;
    public String promoDiscountBeforePrice;
    public String promoDiscountAfterPrice;
    public String moduleName;
    public String moduleType;
    public double totalPointsUsed;
    public boolean pointsUsed;
    // http requests
    public RequestParams requestParams;
    /**
     * Query fragment spliced into the checksum body; it stays "" when paymode matches none of the
     * four known values, so no mode keys are sent.
     */
    public String paymentModeParams = "";
    /**
     * Order fields handed to PaytmOrder; they carry the same names and values as the checksum
     * body, so the order matches the values the hash was requested for.
     */
    public HashMap<String, String> checksumParams = new HashMap<>();

    /**
     * One RequestParams per activity instance; sendPaymenttoserver adds every field to it.
     */
    public ChecksumforModules() {
        requestParams = new RequestParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences sp = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Must come first: every check and string built below reads the fields this call fills.
        getINtentData();
        merchantId = sp.getString("strmid", AppUtils.paytmMerchantKey);
        Log.d(TAG, "onCreate: orderId" + orderId);
        Log.d(TAG, "onCreate: custid" + customerEmail);
        Log.d(TAG, "onCreate: price" + price);
        // Each of the four paymode values writes the same three keys twice, once into the body
        // string and once into the map, and the two must stay in step. For example, "llcc" gives
        // AUTH_MODE=3D and PAYMENT_TYPE_ID=CC in both.
        if (paymentMode.equals("llpaytmwallet")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=PPI&PAYMENT_TYPE_ID=PPI";
            checksumParams.put("PAYMENT_MODE_ONLY", "YES");
            checksumParams.put("AUTH_MODE", "PPI");
            checksumParams.put("PAYMENT_TYPE_ID", "PPI");

        } else if (paymentMode.equals("llcc")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=CC";
            checksumParams.put("PAYMENT_MODE_ONLY", "YES");
            checksumParams.put("AUTH_MODE", "3D");
            checksumParams.put("PAYMENT_TYPE_ID", "CC");

        } else if (paymentMode.equals("lldc")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=DC";
            checksumParams.put("PAYMENT_MODE_ONLY", "YES");
            checksumParams.put("AUTH_MODE", "3D");
            checksumParams.put("PAYMENT_TYPE_ID", "DC");

        } else if (paymentMode.equals("llnb")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=USRPWD&PAYMENT_TYPE_ID=NB";
            checksumParams.put("PAYMENT_MODE_ONLY", "YES");
            checksumParams.put("AUTH_MODE", "USRPWD");
            checksumParams.put("PAYMENT_TYPE_ID", "NB");

        }
        // The task's constructor captures orderId in callbackUrl, so it has to be created after
        // getINtentData.
        AsyncTask task = new PaymentChecksumTask();
        // Needs network plus non-empty orderId, price and moduleId. If any of them fails, the same
        // internet toast shows and the activity closes without starting a payment.
        if (AppUtils.isNetworkAvailable() && !orderId.equals("") && !price.equals("") && !moduleId.equals("")) {
            // The thread pool executor keeps the task from waiting behind other AsyncTasks on the
            // default serial executor; doInBackground ignores the empty argument array.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[0]);
        } else {
            Toast.makeText(this, "OOps.!!! Internet Not Available", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * onPreExecute shows a dialog on the UI thread, doInBackground fetches the hash off it, and
     * onPostExecute builds the order and starts the SDK back on the UI thread.
     */
    public class PaymentChecksumTask extends AsyncTask {
        public ProgressDialog progressDialog = new ProgressDialog(ChecksumforModules.this);
        public String checksumHash = "";
        public String checksumUrl = AppUtils.checksumUrl;
        /**
         * The callback URL is the configured base with this order's id appended, and the same
         * value goes into both the body and the map.
         */
        public String callbackUrl = AppUtils.paytmCallbackUrl + orderId;

        @Override
        public Object doInBackground(Object[] params) {
            ChecksumRequester checksumRequester = new ChecksumRequester(ChecksumforModules.this);
            // Form-style body whose keys and values match the ones onPostExecute puts into
            // checksumParams.
            String body = "MID=" + merchantId
                    + "&ORDER_ID=" + orderId
                    + "&CUST_ID=" + customerEmail
                    + "&CHANNEL_ID=WAP" +
                    "&TXN_AMOUNT=" + price +
                    "&WEBSITE=" + AppUtils.paytmEnvironment
                    + "&CALLBACK_URL=" + callbackUrl +
                    "&INDUSTRY_TYPE_ID=Retail&" + paymentModeParams + "&THEME=merchant";
            Log.d(TAG, "doInBackground: myparamsfor ChecksumforMaterial" + body);
            // Synchronous call on the worker thread; the result can be null, which the next check
            // handles.
            JSONObject jsonObject = checksumRequester.request(checksumUrl, "POST", body);

            try {
                // A null response, a missing CHECKSUMHASH key or a JSONException all leave the
                // hash as "", and the task still goes on to start the payment with it.
                if (null != jsonObject) {
                    if (jsonObject.has("CHECKSUMHASH"))
                        checksumHash = jsonObject.getString("CHECKSUMHASH");
                    else
                        checksumHash = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return checksumHash;
        }

        @Override
        public void onPostExecute(Object o) {
            // doInBackground always returns a String, so this cast holds.
            String checksumHash = (String) o;
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            PaytmPGService Service;
            // AppUtils.isBusy chooses the staging service over the production one.
            if (AppUtils.isBusy)
                Service = PaytmPGService.getStagingService();
            else
                Service = PaytmPGService.getProductionService();
            getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // These keys join the mode keys added in onCreate, so the map now holds the full
            // order, including the hash just fetched.
            checksumParams.put("MID", merchantId);
            checksumParams.put("ORDER_ID", orderId);
            checksumParams.put("CUST_ID", customerEmail);
            checksumParams.put("CHANNEL_ID", "WAP");
            checksumParams.put("TXN_AMOUNT", price);
            checksumParams.put("WEBSITE", AppUtils.paytmEnvironment);
            checksumParams.put("CALLBACK_URL", callbackUrl);
            checksumParams.put("CHECKSUMHASH", checksumHash);
            checksumParams.put("INDUSTRY_TYPE_ID", "Retail");
            checksumParams.put("THEME", "merchant");
            // The order has to be initialized before startPaymentTransaction.
            Service.initialize(new PaytmOrder(checksumParams), null);
            // Network is checked again; if it is gone, the activity closes quietly without a
            // toast.
            if (AppUtils.isNetworkAvailable()) {
                // This activity serves as both context and callback, so the outcome arrives in one
                // of the methods below.
                Service.startPaymentTransaction(ChecksumforModules.this, true, true, ChecksumforModules.this);
            } else {
                finish();
            }
        }


        @Override
        public void onPreExecute() {
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }
    }

    /**
     * This callback and the five after it only toast and close; none of them reports anything to
     * the server, because only onTransactionResponse leads to sendPaymenttoserver.
     */
    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        Toast.makeText(this, "Oops Transaction Canceled :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void networkNotAvailable() {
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

    /**
     * The only callback that passes the gateway bundle on for reporting.
     */
    @Override
    public void onTransactionResponse(Bundle inResponse) {
        inResponse.getString("ORDERID");
        transact(inResponse);

    }

    /**
     * A result counts as a success only when STATUS is "TXN_SUCCESS" and network is available, so
     * a successful status with no network is reported as false. Both branches post to the server,
     * and any exception is swallowed.
     */
    public final void transact(Bundle inResponse) {
        String ResponseCode = inResponse.getString("STATUS");
        try {
            if (((ResponseCode != null) && (ResponseCode.equals("TXN_SUCCESS"))) && AppUtils.isNetworkAvailable()) {
                Toast.makeText(this, "Payment Successfully", Toast.LENGTH_LONG).show();
                sendPaymenttoserver(inResponse, true);
            } else {
                Toast.makeText(this, "Oops Something Went Wrong", Toast.LENGTH_LONG).show();
                sendPaymenttoserver(inResponse, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies the gateway's result fields out of the bundle, adds them with the purchase details to
     * requestParams, and posts everything to AppUtils.apiUrl. The response handler then decides
     * which result screen, if any, to open.
     */
    public final void sendPaymenttoserver(final Bundle inResponse, final boolean success) {
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        final String status = inResponse.getString("STATUS");
        final String CHECKSUMHASH = inResponse.getString("CHECKSUMHASH");
        final String BANKNAME = inResponse.getString("BANKNAME");
        final String ORDERID = inResponse.getString("ORDERID");
        final String TXNAMOUNT = inResponse.getString("TXNAMOUNT");
        final String TXNDATE = inResponse.getString("TXNDATE");
        final String TXNID = inResponse.getString("TXNID");
        final String MID = inResponse.getString("MID");
        final String RESPCODE = inResponse.getString("RESPCODE");
        final String PAYMENTMODE = inResponse.getString("PAYMENTMODE");
        final String BANKTXNID = inResponse.getString("BANKTXNID");
        final String CURRENCY = inResponse.getString("CURRENCY");
        final String GATEWAYNAME = inResponse.getString("GATEWAYNAME");
        final String RESPMSG = inResponse.getString("RESPMSG");

        // Fixed empty identifiers; this screen only ever sends module purchases.
        requestParams.add("main_id", "");
        requestParams.add("current_id", "");
        requestParams.add("main_token", "");
        requestParams.add("current_token", "");

        // Device and user identity comes from the same "prefs" file that onCreate reads.
        requestParams.add("email", sharedPreferences.getString("str_email", ""));
        requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
        requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
        requestParams.add("mobile", sharedPreferences.getString("str_mymobile", ""));
        // Gateway fields go back under a PAYTM_ prefix; any value missing from the bundle is added
        // as null.
        requestParams.add("PAYTM_ORDERID", ORDERID);
        requestParams.add("PAYTM_TXNID", TXNID);
        requestParams.add("PAYTM_CHECKSUMHASH", CHECKSUMHASH);
        requestParams.add("PAYTM_BANKNAME", BANKNAME);
        requestParams.add("PAYTM_TXNAMOUNT", TXNAMOUNT);
        requestParams.add("PAYTM_MID", MID);
        requestParams.add("PAYTM_RESPCODE", RESPCODE);
        requestParams.add("PAYTM_PAYMENTMODE", PAYMENTMODE);
        requestParams.add("PAYTM_BANKTXNID", BANKTXNID);
        requestParams.add("PAYTM_CURRENCY", CURRENCY);
        requestParams.add("PAYTM_GATEWAYNAME", GATEWAYNAME);
        requestParams.add("PAYTM_RESPMSG", RESPMSG);
        requestParams.add("PAYTM_TXNDATE", TXNDATE);
        requestParams.add("PAYTM_STATUS", status);
        // The flag transact computed, which can be false even when PAYTM_STATUS says success.
        requestParams.add("issuccess", String.valueOf(success));
        requestParams.add("paymethod", "paytm");
        requestParams.add("paymode", paymentMode);
        requestParams.add("moduleid", moduleId);
        requestParams.add("moduletoken", moduleToken);
        requestParams.add("subjectid", "");
        requestParams.add("subjecttoken", "");
        requestParams.add("testid", "");
        // Exactly one of the four item flags becomes "true" for the matching moduletype, for
        // example "isvideo" gives isvideo=true and the other three false. A value not listed adds
        // none of the four keys.
        if (moduleType.equals("istest")) {
            requestParams.add("istest", "true");
            requestParams.add("ismodules", "false");
            requestParams.add("isworksheets", "false");
            requestParams.add("isvideo", "false");
        } else if (moduleType.equals("all")) {
            requestParams.add("istest", "false");
            requestParams.add("ismodules", "true");
            requestParams.add("isworksheets", "false");
            requestParams.add("isvideo", "false");
        } else if (moduleType.equals("isvideo")) {
            requestParams.add("istest", "false");
            requestParams.add("ismodules", "false");
            requestParams.add("isworksheets", "false");
            requestParams.add("isvideo", "true");
        } else if (moduleType.equals("worksheet")) {
            requestParams.add("istest", "false");
            requestParams.add("ismodules", "false");
            requestParams.add("isworksheets", "true");
            requestParams.add("isvideo", "false");
        }
        // Fixed flags marking this as a module purchase, not a subject or single-material
        // purchase.
        requestParams.add("issubjectpurchase", "false");
        requestParams.add("issinglematerial", "false");
        requestParams.add("finalpayment","");
        // Same preference email that was sent as CUST_ID in the checksum request.
        requestParams.add("custid", sharedPreferences.getString("str_email", ""));
        // The intent's orderId and price go alongside the gateway's PAYTM_ORDERID and
        // PAYTM_TXNAMOUNT, so the server receives both copies.
        requestParams.add("orderid", orderId);
        requestParams.add("price", price);
        requestParams.add("cource_id", "");
        requestParams.add("chapter_id", "");

        requestParams.add("ispromo", String.valueOf(promoApplied));
        requestParams.add("promocode", "" + promoCode);
        requestParams.add("promodiscount", "" + promoDiscount);
        requestParams.add("promodiscountbeforeprice", promoDiscountBeforePrice);
        requestParams.add("promodiscountafterprice", promoDiscountAfterPrice);
        requestParams.add("ispromovalid", String.valueOf(promoValid));
        // Double turned into text, so 25 points arrive as "25.0".
        requestParams.add("coins", String.valueOf(totalPointsUsed));
        requestParams.add("is_coin", String.valueOf(pointsUsed));


        Log.d(TAG, "sendPaymenttoserver: " + requestParams);

        // Asynchronous post; the handler methods below run after the server replies.
        RequestSender.postWithData(AppUtils.apiUrl, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure: " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d(TAG, "onSuccess: " + responseString);

                try {
                    Log.e(TAG, "onSuccess: 10.1");
                    // Throws if the reply is not JSON or has no "success" key; the catch below
                    // only logs, so the activity stays open.
                    JSONObject jsonObject = new JSONObject(responseString.toString());


                    // A local success plus server "true" opens the result screen. A server reply
                    // other than "true" opens the failure screen whatever the local flag. A local
                    // failure with server "true" only closes the activity. For example,
                    // success=false with "true" reaches the final else.
                    if (success && jsonObject.getString("success").equals("true")) {
                        Log.e(TAG, "onSuccess: 10.2");
                        Intent intent = new Intent(ChecksumforModules.this, ShowPurchasedScreenActivity.class);
                        // The displayed status and flag come from the gateway STATUS read earlier
                        // from the bundle.
                        if (status != null && status.equals("TXN_SUCCESS")) {
                            intent.putExtra("paymentstatus", "Payment<br/>successful");
                            intent.putExtra("issuccess", true);
                            Log.e(TAG, "onSuccess: 10.3");
                        } else {
                            intent.putExtra("paymentstatus", "Payment Failed");
                            intent.putExtra("issuccess", false);
                            Log.e(TAG, "onSuccess: 10.4");
                        }
                        // transactionid carries the local orderId, while referencenumber carries
                        // the gateway TXNID.
                        intent.putExtra("transactiondate", TXNDATE);
                        intent.putExtra("itemname", moduleName);
                        intent.putExtra("purchaseamount", price);
                        intent.putExtra("referencenumber", TXNID);
                        intent.putExtra("transactionid", orderId);
                        intent.putExtra("paymode", PAYMENTMODE);
                        intent.putExtra("validity", "");
                        Log.e(TAG, "onSuccess: 10.5");
                        // finish() after starting the result screen keeps Back from returning to
                        // this payment screen.
                        startActivity(intent);
                        Log.e(TAG, "onSuccess: 10.6");
                        finish();

                    } else if (!jsonObject.getString("success").equals("true")) {
                        Intent intent = new Intent(ChecksumforModules.this, ShowPurchasedScreenActivity.class);
                        intent.putExtra("paymentstatus", "Payment<br/> Failed");
                        intent.putExtra("issuccess", false);
                        intent.putExtra("transactiondate", TXNDATE);
                        intent.putExtra("itemname", moduleName);
                        intent.putExtra("purchaseamount", price);
                        intent.putExtra("referencenumber", TXNID);
                        intent.putExtra("transactionid", orderId);
                        intent.putExtra("paymode", PAYMENTMODE);
                        intent.putExtra("validity", "");
                        Log.e(TAG, "onSuccess: 10.5");
                        startActivity(intent);
                        Log.e(TAG, "onSuccess: 10.7");
                        finish();

                    } else {
                        finish();
                    }

                    Log.e(TAG, "onSuccess: 10.8");

                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: 10.9");
                    Log.d(TAG, "onSuccess: catch" + e.getMessage());
                }


            }

        });


    }

    /**
     * Fills the purchase fields from the launching intent and the "prefs" preferences. A string
     * extra missing from the intent leaves its field null, while boolean extras default to false
     * and the points total to 0.
     */
    public void getINtentData() {
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");
        // Email comes from preferences, so an empty value here does not stop onCreate's check.
        customerEmail = sharedPreferences.getString("str_email", "");
        price = intent.getStringExtra("price");
        moduleId = intent.getStringExtra("moduleid");
        moduleToken = intent.getStringExtra("moduletoken");
        intent.getBooleanExtra("ismodule", false);
        paymentMode = intent.getStringExtra("paymode");

        // Promo state is only carried through to sendPaymenttoserver and never changes the amount
        // sent to the gateway.
        promoApplied = intent.getBooleanExtra("ispurchasefromopromo", false);
        promoValid = intent.getBooleanExtra("ispromovalid", false);
        promoCode = intent.getStringExtra("promocode");
        promoDiscount = intent.getStringExtra("promodiscount");
        promoDiscountBeforePrice = intent.getStringExtra("promodiscountbeforeprice");
        promoDiscountAfterPrice = intent.getStringExtra("promodiscountafterprice");
        moduleName = intent.getStringExtra("modulename");
        // Selects which item flag sendPaymenttoserver sets to "true".
        moduleType = intent.getStringExtra("moduletype");
        // Defaults to 0 when the extra is absent, which is sent as "0.0" coins.
        totalPointsUsed = intent.getDoubleExtra("totalpointused", 0);
        pointsUsed = intent.getBooleanExtra("ispointused", false);

        Log.d(TAG, "getINtentData: promodiscountbeforeprice" + promoDiscountBeforePrice);
        Log.d(TAG, "getINtentData: promodiscountafterprice" + promoDiscountAfterPrice);
        Log.d(TAG, "getINtentData: price" + price);
        Log.e(TAG, "getINtentData: totalpointused" + totalPointsUsed);

    }


}

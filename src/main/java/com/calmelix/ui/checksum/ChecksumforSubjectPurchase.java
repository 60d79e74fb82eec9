/*
 * Runs a gateway payment for a subject or module purchase: onCreate reads the order from the
 * launching intent and shared preferences, sets any payment-mode restriction and starts one of two
 * background tasks. Each task posts the order parameters to the checksum URL, then builds a
 * PaytmOrder carrying the returned hash and starts the transaction with this activity as the
 * callback. The gateway's result is forwarded to the app's API along with device and purchase
 * details. When both the gateway and the server report success, the first purchased material opens
 * in PdfViewActivity. The order values sit in activity fields that the tasks and the upload all
 * read.
 */
package com.calmelix.ui.checksum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import app.model2.CurrentMainInfo;
import app.util.AppUtils;
import app.util.ChecksumRequester;
import app.util.RequestSender;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import app.logging.LogUtil;

import com.calmelix.ui.activity.materialview.PdfViewActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the payment SDK's callbacks, so every outcome of the transaction started by either task
 * comes back to the overrides at the end of this class.
 */
public class ChecksumforSubjectPurchase extends AppCompatActivity implements PaytmPaymentTransactionCallback {

    public static final String TAG = ChecksumforSubjectPurchase.class.getSimpleName();
    /**
     * Taken from the stored "str_email" preference rather than from the intent, and sent to the
     * gateway as CUST_ID.
     */
    public String customerId = "";
    public String amount = "";
    /**
     * Also appended to the callback URL that each task builds, so it must be set before either
     * task is constructed.
     */
    public String orderId = "";
    /**
     * Merchant id sent as MID in both the checksum request and the order map; it must be identical
     * in both.
     */
    public String mid = "";
    public String subjectId = "";
    public String subjectToken = "";
    public String moduleId = "";
    public String moduleToken = "";
    public String paymentMode = "";
    /**
     * Read from the "ismodule" extra; it gates the module branch in onCreate and sets "ismodules"
     * in the server upload.
     */
    public boolean isModule = false;
    /**
     * Query-string form of the payment-mode restriction, appended only by SubjectChecksumTask to
     * its checksum request; it stays "" when the mode matches none of the four known values.
     */
    public String paymentParams = "";
    /**
     * Shared by onCreate, which adds the mode keys, and SubjectChecksumTask, which adds the order
     * keys, so the subject order sent to the gateway carries both sets.
     */
    public HashMap<String, String> paramMap = new HashMap<String, String>();
    /**
     * Filled from the server's reply after a successful payment; only its first entry is opened.
     */
    public ArrayList<CurrentMainInfo> purchaseList = new ArrayList<>();
    /**
     * Kept on the activity and filled in sendPaymentToServer before the single POST to the API.
     */
    public RequestParams requestParams = new RequestParams();

        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Mode 0 is private mode; "prefs" is the same store read again in sendPaymentToServer.
        final SharedPreferences settings = getSharedPreferences("prefs", 0);
        final Intent mIntent = getIntent();
        orderId = mIntent.getExtras().getString("orderid");
        customerId = settings.getString("str_email", "");
        amount = mIntent.getExtras().getString("price");
        subjectId = mIntent.getExtras().getString("subjectid");
        subjectToken = mIntent.getExtras().getString("subjecttoken");
        moduleId = mIntent.getExtras().getString("moduleid");
        moduleToken = mIntent.getExtras().getString("moduletoken");
        paymentMode = mIntent.getExtras().getString("paymode");
        isModule = mIntent.getExtras().getBoolean("ismodule");

        // Falls back to AppUtils.paytmMerchantKey when no "strmid" value has been stored.
        mid = settings.getString("strmid", AppUtils.paytmMerchantKey);

        LogUtil.logValue(LogUtil.startLog("onCreate: orderId"), orderId, TAG);
        LogUtil.logValue(LogUtil.startLog("onCreate: custid"), customerId, TAG);
        LogUtil.logValue(LogUtil.startLog("onCreate: subjectid"), subjectId, TAG);
        LogUtil.logValue(LogUtil.startLog("onCreate: subjecttoken"), subjectToken, TAG);
        LogUtil.logValue(LogUtil.startLog("onCreate: price"), amount, TAG);
        LogUtil.logValue(LogUtil.startLog("onCreate: paymode"), paymentMode, TAG);


        // restrict the gateway to the selected payment mode
        if (paymentMode.equals("llpaytmwallet")) {
            // The string and the map carry the same three pairs, e.g. "llcc" gives
            // PAYMENT_MODE_ONLY=YES, AUTH_MODE=3D, PAYMENT_TYPE_ID=CC in both. This keeps the
            // checksummed request and the order the gateway receives in agreement.
            paymentParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=PPI&PAYMENT_TYPE_ID=PPI";
            paramMap.put("PAYMENT_MODE_ONLY", "YES");
            paramMap.put("AUTH_MODE", "PPI");
            paramMap.put("PAYMENT_TYPE_ID", "PPI");

        } else if (paymentMode.equals("llcc")) {
            paymentParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=CC";
            paramMap.put("PAYMENT_MODE_ONLY", "YES");
            paramMap.put("AUTH_MODE", "3D");
            paramMap.put("PAYMENT_TYPE_ID", "CC");
        } else if (paymentMode.equals("lldc")) {
            paymentParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=DC";
            paramMap.put("PAYMENT_MODE_ONLY", "YES");
            paramMap.put("AUTH_MODE", "3D");
            paramMap.put("PAYMENT_TYPE_ID", "DC");
        } else if (paymentMode.equals("llnb")) {
            paymentParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=USRPWD&PAYMENT_TYPE_ID=NB";
            paramMap.put("PAYMENT_MODE_ONLY", "YES");
            paramMap.put("AUTH_MODE", "USRPWD");
            paramMap.put("PAYMENT_TYPE_ID", "NB");
        }

        // Both tasks are created here, after orderId is set, because their callbackUrl fields are
        // built from orderId when they are constructed.
        SubjectChecksumTask sub = new SubjectChecksumTask();
        ModuleChecksumTask mol = new ModuleChecksumTask();
        //send async task
        try {

            // The subject branch is checked first, so it runs whenever order id, amount, subject
            // id and subject token are all non-empty, even if isModule is true. The module branch
            // only needs isModule plus a module id and token.
            if (AppUtils.isNetworkAvailable() && !orderId.equals("") && !amount.equals("") && !subjectId.equals("") && !subjectToken.equals("")) {

                sub.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else if (AppUtils.isNetworkAvailable() && isModule && !moduleId.equals("") && !moduleToken.equals("")) {
                mol.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Reached when offline or when neither branch's fields are complete; the activity
                // closes without starting a payment.
                Toast.makeText(ChecksumforSubjectPurchase.this, "OOps.!!! Internet Not Available", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            LogUtil.startLog("onCreate: ").append(e.getMessage()).toString();
        }


    }


    /**
     * Requests a checksum for an order without payment-mode restrictions and then opens the
     * gateway. The checksum string and the order map built here carry the same ten keys.
     */
    public class ModuleChecksumTask extends AsyncTask {

        /**
         * Built with the activity as context at construction time; shown in onPreExecute and
         * dismissed in onPostExecute, both on the UI thread.
         */
        public ProgressDialog progressDialog = new ProgressDialog(ChecksumforSubjectPurchase.this);

        public String checksumUrl = AppUtils.checksumUrl;

        /**
         * Evaluated when the task is constructed, so it uses the orderId set in onCreate, e.g. the
         * callback base followed by the order id.
         */
        public String callbackUrl = AppUtils.paytmCallbackUrl + orderId;

        public String checksumHash = "";


        @Override
        public Object doInBackground(Object[] arg0) {

            ChecksumRequester requester = new ChecksumRequester(ChecksumforSubjectPurchase.this);
            // Key order and values must match the map built in onPostExecute, since the hash
            // returned for this string is sent with that map.
            String myparams = "MID=" + mid + "&ORDER_ID=" + orderId + "&CUST_ID=" + customerId + "&CHANNEL_ID=WAP&TXN_AMOUNT=" + amount + "&WEBSITE=" + AppUtils.paytmEnvironment + "&CALLBACK_URL=" + callbackUrl + "&INDUSTRY_TYPE_ID=Retail&THEME=merchant";

            LogUtil.logValue("doInBackground: myparamsfor ChecksumforMaterial", myparams, TAG);

            // Runs on the executor thread started in onCreate, so the blocking network call stays
            // off the UI thread.
            JSONObject jsonObject = requester.request(checksumUrl, "POST", myparams);

            if (jsonObject != null) {
                try {

                    // A null response or one without CHECKSUMHASH leaves the hash as "", and
                    // onPostExecute still opens the gateway with that empty value.
                    checksumHash = jsonObject.has("CHECKSUMHASH") ? jsonObject.getString("CHECKSUMHASH") : "";

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return checksumHash;
        }


        @Override
        public void onPostExecute(Object o) {
            checksumHash = (String) o;

            if (progressDialog.isShowing()) progressDialog.dismiss();

            PaytmPGService Service;

            // AppUtils.isBusy selects the staging service when true and the production service
            // otherwise.
            if (AppUtils.isBusy) {

                Service = PaytmPGService.getStagingService();

            } else {

                Service = PaytmPGService.getProductionService();

            }

            // A new local map, so the payment-mode keys put into the activity's paramMap in
            // onCreate are not part of a module order, matching the checksum string above which
            // omits them.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            getSharedPreferences("prefs", 0);

            paramMap.put("MID", mid);
            paramMap.put("ORDER_ID", orderId);
            paramMap.put("CUST_ID", customerId);
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put("TXN_AMOUNT", amount);
            paramMap.put("WEBSITE", AppUtils.paytmEnvironment);
            paramMap.put("CALLBACK_URL", callbackUrl);
            paramMap.put("CHECKSUMHASH", checksumHash);
            paramMap.put("INDUSTRY_TYPE_ID", "Retail");
            paramMap.put("THEME", "merchant");

            PaytmOrder order = new PaytmOrder(paramMap);

            // The second argument is passed as null; the order built above is what the service
            // will submit.
            Service.initialize(order, null);

            if (AppUtils.isNetworkAvailable()) {
                // The last argument is this activity, so the gateway reports back through
                // onTransactionResponse and the other callback overrides.
                Service.startPaymentTransaction(ChecksumforSubjectPurchase.this, true, true, ChecksumforSubjectPurchase.this);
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
     * Same flow as ModuleChecksumTask, but the checksum string includes paymentParams and the
     * order is built into the activity's shared paramMap, which already holds the matching
     * payment-mode keys.
     */
    public class SubjectChecksumTask extends AsyncTask {

        public ProgressDialog progressDialog = new ProgressDialog(ChecksumforSubjectPurchase.this);

        public String checksumUrl = AppUtils.checksumUrl;

        public String callbackUrl = AppUtils.paytmCallbackUrl + orderId;

        public String checksumHash = "";


        @Override
        public Object doInBackground(Object[] arg0) {

            ChecksumRequester requester = new ChecksumRequester(ChecksumforSubjectPurchase.this);
            // paymentParams sits between INDUSTRY_TYPE_ID and THEME; for "lldc" it adds
            // PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=DC, the same pairs already in
            // paramMap.
            String myparams = "MID=" + mid + "&ORDER_ID=" + orderId + "&CUST_ID=" + customerId + "&CHANNEL_ID=WAP&TXN_AMOUNT=" + amount + "&WEBSITE=" + AppUtils.paytmEnvironment + "&CALLBACK_URL=" + callbackUrl + "&INDUSTRY_TYPE_ID=Retail&" + paymentParams + "&THEME=merchant";

            LogUtil.logValue("doInBackground: myparamsfor ChecksumforMaterial", myparams, TAG);

            JSONObject jsonObject = requester.request(checksumUrl, "POST", myparams);

            if (jsonObject != null) {
                try {

                    checksumHash = jsonObject.has("CHECKSUMHASH") ? jsonObject.getString("CHECKSUMHASH") : "";


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return checksumHash;
        }


        @Override
        public void onPostExecute(Object o) {
            checksumHash = (String) o;

            if (progressDialog.isShowing()) progressDialog.dismiss();

            PaytmPGService Service;

            if (AppUtils.isBusy) {

                Service = PaytmPGService.getStagingService();

            } else {

                Service = PaytmPGService.getProductionService();

            }

            getSharedPreferences("prefs", 0);

            // Added to the map that already holds the mode keys from onCreate, so the order has up
            // to thirteen entries: ten here plus three for a known payment mode.
            paramMap.put("MID", mid);
            paramMap.put("ORDER_ID", orderId);
            paramMap.put("CUST_ID", customerId);
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put("TXN_AMOUNT", amount);
            paramMap.put("WEBSITE", AppUtils.paytmEnvironment);
            paramMap.put("CALLBACK_URL", callbackUrl);
            paramMap.put("CHECKSUMHASH", checksumHash);
            paramMap.put("INDUSTRY_TYPE_ID", "Retail");
            paramMap.put("THEME", "merchant");

            Log.e(TAG, LogUtil.startLog("onPostExecute: paramMap").append(paramMap.toString()).toString());

            PaytmOrder order = new PaytmOrder(paramMap);

            Service.initialize(order, null);

            if (AppUtils.isNetworkAvailable()) {
                Service.startPaymentTransaction(ChecksumforSubjectPurchase.this, true, true, ChecksumforSubjectPurchase.this);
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


    @Override
    public void onTransactionResponse(Bundle bundle) {

        String ORDERID = bundle.getString("ORDERID");
        handleTransactionResult(bundle);

    }

    /**
     * Decides whether the payment counts as successful and forwards the gateway bundle to the
     * server in both cases, so failed attempts are recorded too.
     */
    public final void handleTransactionResult(Bundle bundle) {

        String result = bundle.getString("STATUS");
        boolean ispaymentsuccess = false;

        try {

            // Success requires both STATUS equal to "TXN_SUCCESS" and a network connection at this
            // moment; otherwise the result is uploaded with false.
            if (result.equals("TXN_SUCCESS") && AppUtils.isNetworkAvailable()) {

                ispaymentsuccess = true;
                Toast.makeText(ChecksumforSubjectPurchase.this, "Payment Successfully", Toast.LENGTH_LONG).show();
                 sendPaymentToServer(bundle, ispaymentsuccess);

            } else {
                Toast.makeText(ChecksumforSubjectPurchase.this, "Oops Something Went Wrong" + this, Toast.LENGTH_LONG).show();
                sendPaymentToServer(bundle, ispaymentsuccess);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Copies the gateway's response fields and the purchase context into requestParams and posts
     * them to AppUtils.apiUrl. The reply decides whether the purchased material opens.
     */
    public final void sendPaymentToServer(final Bundle result, final boolean isPaymentSuccess) {
        final SharedPreferences settings = getSharedPreferences("prefs", 0);
        String paytm_status = result.getString("STATUS");
        String paytm_checksumhash = result.getString("CHECKSUMHASH");
        String paytm_bankname = result.getString("BANKNAME");
        String paytm_orderid = result.getString("ORDERID");
        String paytm_txnamount = result.getString("TXNAMOUNT");
        String paytm_txndate = result.getString("TXNDATE");
        String paytm_txnid = result.getString("TXNID");
        String paytm_mid = result.getString("MID");
        String paytm_respcode = result.getString("RESPCODE");
        String paytm_paymentmode = result.getString("PAYMENTMODE");
        String paytm_banktxnid = result.getString("BANKTXNID");
        String paytm_currency = result.getString("CURRENCY");
        String paytm_gatewayname = result.getString("GATEWAYNAME");
        String paytm_respmsg = result.getString("RESPMSG");

        // Device identity is taken from stored preferences, not from the gateway bundle.
        requestParams.add("email", settings.getString("str_email", ""));
        requestParams.add("_android_id", settings.getString("str_androidid", ""));
        requestParams.add("_imei", settings.getString("str_imei", ""));

        // Each gateway field is forwarded under the same name with a "PAYTM_" prefix, e.g.
        // BANKTXNID becomes PAYTM_BANKTXNID.
        requestParams.add("PAYTM_STATUS", paytm_status);
        requestParams.add("PAYTM_CHECKSUMHASH", paytm_checksumhash);
        requestParams.add("PAYTM_BANKNAME", paytm_bankname);
        requestParams.add("PAYTM_ORDERID", paytm_orderid);
        requestParams.add("PAYTM_TXNAMOUNT", paytm_txnamount);
        requestParams.add("PAYTM_TXNDATE", paytm_txndate);
        requestParams.add("PAYTM_TXNID", paytm_txnid);
        requestParams.add("PAYTM_MID", paytm_mid);
        requestParams.add("PAYTM_RESPCODE", paytm_respcode);
        requestParams.add("PAYTM_PAYMENTMODE", paytm_paymentmode);
        requestParams.add("PAYTM_GATEWAYNAME", paytm_gatewayname);
        requestParams.add("PAYTM_BANKTXNID", paytm_banktxnid);
        requestParams.add("PAYTM_CURRENCY", paytm_currency);
        requestParams.add("PAYTM_RESPMSG", paytm_respmsg);

        requestParams.add("custid", settings.getString("str_email", ""));
        requestParams.add("finalpayment", "");
        requestParams.add("issuccess", String.valueOf(isPaymentSuccess));
        requestParams.add("paymethod", "paytm");
        requestParams.add("mobile", settings.getString("str_mymobile", ""));
        // The main and current id and token fields are sent empty, since this flow identifies the
        // purchase by subject and module.
        requestParams.add("main_id", "");
        requestParams.add("main_token", "");
        requestParams.add("current_id", "");
        requestParams.add("current_token", "");
        requestParams.add("subjectid", subjectId);
        requestParams.add("subjecttoken", subjectToken);
        if (isModule) {
            requestParams.add("ismodules", "true");
        } else {
            requestParams.add("ismodules", "false");
        }
        // Marks the upload as a subject purchase rather than a single-material purchase; ismodules
        // above tells the server whether the module fields apply.
        requestParams.add("issubjectpurchase", "true");
        requestParams.add("issinglematerial", "false");
        requestParams.add("moduleid", moduleId);
        requestParams.add("moduletoken", moduleToken);

        LogUtil.logParams(requestParams, LogUtil.startLog("sendPaymenttoserver: "), TAG);


        RequestSender.postWithData(AppUtils.apiUrl, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Only logs the reply; the activity is not finished on this path.
                LogUtil.logValue("onFailure: ", responseString, TAG);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                LogUtil.logValue("onSuccess: ", responseString, TAG);


                try {
                    JSONObject rootjason = new JSONObject(responseString.toString());

                    // The material opens only when the gateway result was successful and the
                    // server's "success" field is the string "true"; any other reply closes the
                    // activity.
                    if (isPaymentSuccess && rootjason.getString("success").equals("true")) {

                        JSONArray jsonArray = new JSONArray();

                        jsonArray = rootjason.getJSONArray("CURRENTPURCHASEMATERIAL");

                        try {
                            // A getString call throws when a key is missing, which ends the loop
                            // through the inner catch and keeps the items already added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                String current_id = jObj.getString("current_id");
                                String current_name = jObj.getString("current_name");
                                String current_price = jObj.getString("current_price");
                                String current_source = jObj.getString("current_source");
                                String current_thumb = jObj.getString("current_thumb");
                                String discount = jObj.getString("discount");
                                String final_price = jObj.getString("final_price");
                                String isclickable = jObj.getString("isclickable");
                                String isfree = jObj.getString("isfree");
                                String main_id = jObj.getString("main_id");
                                String main_name = jObj.getString("main_name");

                                // Only six of the parsed fields are stored; price, discount, final
                                // price, thumbnail and clickability are read but not kept.
                                CurrentMainInfo inforoot = new CurrentMainInfo();
                                inforoot.currentId = current_id;
                                inforoot.currentName = current_name;
                                inforoot.isFree = isfree;
                                inforoot.mainId = main_id;
                                inforoot.mainName = main_name;
                                inforoot.currentSource = current_source;

                                purchaseList.add(inforoot);


                            }

                        } catch (JSONException e) {

                            e.printStackTrace();

                        }

                        // Only the first purchased item is passed on to the viewer.
                        CurrentMainInfo currentMainInfo = purchaseList.get(0);
                        Intent intent = new Intent(ChecksumforSubjectPurchase.this, PdfViewActivity.class);
                        intent.putExtra("current_id", currentMainInfo.currentId);
                        intent.putExtra("current_name", currentMainInfo.currentName);
                        intent.putExtra("main_id", currentMainInfo.mainId);
                        intent.putExtra("main_name", currentMainInfo.mainName);
                        intent.putExtra("isfree", currentMainInfo.isFree);
                        // The viewer gets the source as a small JSON object, e.g.
                        // {"material_source": "<source>"}.
                        intent.putExtra("submodel", new JSONObject().put("material_source", currentMainInfo.currentSource).toString());
                        startActivity(intent);
                        finish();

                    } else {
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Each remaining SDK callback shows a toast and closes the activity without uploading anything
     * to the server.
     */
    @Override
    public void networkNotAvailable() {

        Toast.makeText(ChecksumforSubjectPurchase.this, "Oops Purchase Failed", Toast.LENGTH_LONG).show();
        finish();
    }


    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(ChecksumforSubjectPurchase.this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Toast.makeText(ChecksumforSubjectPurchase.this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Toast.makeText(ChecksumforSubjectPurchase.this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Toast.makeText(ChecksumforSubjectPurchase.this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Cancellation closes the activity without calling sendPaymentToServer, so the server is not
     * told about it here.
     */
    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Toast.makeText(ChecksumforSubjectPurchase.this, "Oops Transaction Canceled :(", Toast.LENGTH_LONG).show();
        finish();
    }
}

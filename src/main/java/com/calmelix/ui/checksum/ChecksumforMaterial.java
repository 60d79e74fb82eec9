/*
 * Runs a single gateway payment for one study material, from checksum to receipt screen. onCreate
 * reads the order from the launching intent and shared preferences and turns the chosen pay mode
 * into gateway fields, kept both as a query string and as a map. PaymentChecksumTask posts the
 * string to the checksum endpoint, then builds a PaytmOrder from the map plus the returned hash
 * and starts the transaction with this activity as callback. onTransactionResponse hands the
 * result to verifyTransaction and submitPaymentResult, which report it to the app server and open
 * the purchase screen. Every other gateway callback shows a toast and finishes.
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

public class ChecksumforMaterial extends AppCompatActivity implements PaytmPaymentTransactionCallback {

    /**
     * Set from the stored email in onCreate, not from an extra, and sent as CUST_ID in both the
     * checksum string and the order map.
     */
    public String custid = "";
    public String price = "";
    public String orderid = "";
    /**
     * Comes from the "strmid" preference, falling back to AppUtils.paytmMerchantKey when that key
     * was never stored.
     */
    public String merchantId="";
    public String materialid = "";
    public String main_id = "";
    public String main_token = "";
    public String current_token = "";
    public String paymode = "";
    /**
     * Pay-mode fields as a query fragment appended to the checksum request; stays empty for an
     * unrecognised paymode.
     */
    public String paymentModeParams = "";
    /**
     * The same pay-mode fields as a map, later filled with the order fields and passed to
     * PaytmOrder.
     */
    public HashMap<String, String> paymentParams = new HashMap<>();
    public String title;
    /**
     * Both coin values default to false and 0 when the extras are absent and are only forwarded to
     * the server in submitPaymentResult.
     */
    public boolean iscoinused = false;
    public double totalPointUsed;



    /**
     * Filled and sent once the gateway has answered; it is a field, so values stay on it for the
     * activity's lifetime.
     */
    public RequestParams requestParams = new RequestParams();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        Intent intent = getIntent();
        // getExtras() is read directly, so the activity expects to be started with extras.
        orderid = intent.getExtras().getString("orderid");
        custid = prefs.getString("str_email", "");
        price = intent.getExtras().getString("price");
        materialid = intent.getExtras().getString("materialid");
        main_id = intent.getExtras().getString("main_id");
        main_token = intent.getExtras().getString("main_token");
        current_token = intent.getExtras().getString("current_token");
        paymode = intent.getExtras().getString("paymode");
        title = intent.getExtras().getString("title");
        iscoinused=intent.getBooleanExtra("ispointused",false);
        totalPointUsed=intent.getDoubleExtra("totalpointused", 0);
        merchantId = prefs.getString("strmid",AppUtils.paytmMerchantKey);
        Log.e("checksumActivity", "onCreate: orderId" + orderid);
        Log.e("checksumActivity", "onCreate: custid" + custid);
        Log.e("checksumActivity", "onCreate: price" + price);
        Log.e("checksumActivity", "onCreate: materialid" + materialid);
        Log.e("checksumActivity", "onCreate: main_id" + main_id);
        Log.e("checksumActivity", "onCreate: main_token" + main_token);
        Log.e("checksumActivity", "onCreate: current_token" + current_token);

        // Each recognised paymode fills the string and the map with the same three values, e.g.
        // "lldc" gives AUTH_MODE=3D and PAYMENT_TYPE_ID=DC. Any other value sets neither, so the
        // checksum string then reads "...INDUSTRY_TYPE_ID=Retail&&THEME=merchant".
        if (paymode.equals("llpaytmwallet")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=PPI&PAYMENT_TYPE_ID=PPI";
            paymentParams.put("PAYMENT_MODE_ONLY", "YES");
            paymentParams.put("AUTH_MODE", "PPI");
            paymentParams.put("PAYMENT_TYPE_ID", "PPI");
        } else if (paymode.equals("llcc")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=CC";
            paymentParams.put("PAYMENT_MODE_ONLY", "YES");
            paymentParams.put("AUTH_MODE", "3D");
            paymentParams.put("PAYMENT_TYPE_ID", "CC");
        } else if (paymode.equals("lldc")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=DC";
            paymentParams.put("PAYMENT_MODE_ONLY", "YES");
            paymentParams.put("AUTH_MODE", "3D");
            paymentParams.put("PAYMENT_TYPE_ID", "DC");
        } else if (paymode.equals("llnb")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=USRPWD&PAYMENT_TYPE_ID=NB";
            paymentParams.put("PAYMENT_MODE_ONLY", "YES");
            paymentParams.put("AUTH_MODE", "USRPWD");
            paymentParams.put("PAYMENT_TYPE_ID", "NB");
        }
        PaymentChecksumTask task = new PaymentChecksumTask();
        // The task starts only with a network and a non-empty orderid, price and materialid; if
        // any is missing, the same no-internet toast is shown and the activity closes.
        if (AppUtils.isNetworkAvailable() && !orderid.equals("") && !price.equals("") && !materialid.equals(""))
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[0]);
        else {
            Toast.makeText(ChecksumforMaterial.this, "OOps.!!! Internet Not Available", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Runs on THREAD_POOL_EXECUTOR, so it does not wait behind other AsyncTasks on the default
     * serial executor. Its ArrayList<Void> parameter is unused; onCreate passes an empty array.
     */
    public class PaymentChecksumTask extends AsyncTask<ArrayList<Void>, Void, String> {

        public ProgressDialog progressDialog;
        public String checksumUrl = AppUtils.checksumUrl;
        /**
         * Built in the constructor from the outer orderid, so the task must be created after
         * onCreate has read that extra.
         */
        public String callbackUrl;
        public String checksumHash = "";

        /**
         * Constructed on the main thread in onCreate, which is where the ProgressDialog needs to
         * be created.
         */
        public PaymentChecksumTask() {
            progressDialog = new ProgressDialog(ChecksumforMaterial.this);
            callbackUrl = AppUtils.paytmCallbackUrl + orderid;
        }

        /**
         * Runs off the main thread: posts the order fields to checksumUrl and returns the
         * CHECKSUMHASH value, or "" when the reply is null, lacks the key or cannot be read.
         */
        @Override
        public String doInBackground(ArrayList<Void>... voids) {

            ChecksumRequester requester = new ChecksumRequester(ChecksumforMaterial.this);
            // Field order is fixed here; the pay-mode fragment already carries its own separators,
            // e.g.
            // "...&INDUSTRY_TYPE_ID=Retail&PAYMENT_MODE_ONLY=YES&AUTH_MODE=PPI&PAYMENT_TYPE_ID=PPI&THEME=merchant".
            String myparams = new StringBuilder().append("MID=").append(merchantId)
                    .append("&ORDER_ID=").append(orderid)
                    .append("&CUST_ID=").append(custid)
                    .append("&CHANNEL_ID=WAP&TXN_AMOUNT=").append(price)
                    .append("&WEBSITE=").append(AppUtils.paytmEnvironment)
                    .append("&CALLBACK_URL=").append(callbackUrl)
                    .append("&INDUSTRY_TYPE_ID=Retail&").append(paymentModeParams)
                    .append("&THEME=merchant").toString();
            Log.e("checksumActivity", "doInBackground: myparamsfor ChecksumforMaterial" + myparams);
            JSONObject jsonObject = requester.request(
                    checksumUrl, "POST", myparams);
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("CHECKSUMHASH"))
                        checksumHash = jsonObject.getString("CHECKSUMHASH");
                    else
                        checksumHash = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Returns the field rather than a local, so onPostExecute reads the same value either
            // from this return or from checksumHash.
            return checksumHash;
        }

        /**
         * Runs on the main thread before doInBackground, so the dialog is up while the checksum
         * request is in flight.
         */
        @Override
        public void onPreExecute() {
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        /**
         * Runs on the main thread with the hash; the transaction is started even when the hash is
         * empty.
         */
        @Override
        public void onPostExecute(String result) {
            // dismiss the progress dialog once the checksum request is done
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            PaytmPGService Service = null;
            // AppUtils.isBusy selects the staging gateway service when true, and the production
            // service otherwise.
            if (AppUtils.isBusy) {
                Service = PaytmPGService.getStagingService();
            } else
                Service = PaytmPGService.getProductionService();

            getSharedPreferences("prefs", MODE_PRIVATE);
            // These keys repeat the values in the checksum string; the hash fetched for that
            // string is sent with this map, so a field changed in one place and not the other
            // makes the two differ.
            paymentParams.put("MID", merchantId);
            paymentParams.put("ORDER_ID", orderid);
            paymentParams.put("CUST_ID", custid);
            paymentParams.put("CHANNEL_ID", "WAP");
            paymentParams.put("TXN_AMOUNT", price);
            paymentParams.put("WEBSITE", AppUtils.paytmEnvironment);
            paymentParams.put("CALLBACK_URL", callbackUrl);
            paymentParams.put("CHECKSUMHASH", checksumHash);
            paymentParams.put("INDUSTRY_TYPE_ID", "Retail");
            paymentParams.put("THEME", "merchant");


            PaytmOrder Order = new PaytmOrder(paymentParams);
            Service.initialize(Order, null);

            // The network is checked again because time has passed since onCreate; without it the
            // activity just closes and no payment starts.
            if (AppUtils.isNetworkAvailable()) {
                Service.startPaymentTransaction(ChecksumforMaterial.this, true, true, ChecksumforMaterial.this);
            }else {
                finish();
            }
        }
    }

    /**
     * The gateway's result callback; the whole response bundle goes to verifyTransaction.
     */
    @Override
    public void onTransactionResponse(Bundle inResponse)
    {
        inResponse.getString("ORDERID");
        verifyTransaction(inResponse);
    }



    /**
     * Only STATUS "TXN_SUCCESS" with a network available counts as success. Any other status, or a
     * success without a network, is still reported to the server, with issuccess false.
     */
    public final void verifyTransaction(Bundle inResponse) {

        String status = inResponse.getString("STATUS");
        try {
            if (status.equals("TXN_SUCCESS") && AppUtils.isNetworkAvailable()) {

                Toast.makeText(ChecksumforMaterial.this, "Payment Successfully", Toast.LENGTH_LONG).show();
                submitPaymentResult(inResponse, true);
            } else {
                Toast.makeText(ChecksumforMaterial.this, "Oops Something Went Wrong" + ChecksumforMaterial.this, Toast.LENGTH_LONG).show();
                submitPaymentResult(inResponse, false);

            }

        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Copies the gateway reply fields into requestParams under PAYTM_ keys, adds the device and
     * order details, and posts everything to AppUtils.apiUrl. The server's JSON "success" flag
     * together with issuccess then decides whether the purchase screen opens.
     */
    public final void submitPaymentResult(final Bundle inResponse, final boolean issuccess)
    {

        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        final String txnStatus = inResponse.getString("STATUS");
        final String chekcsumhash = inResponse.getString("CHECKSUMHASH");
        final String bankname = inResponse.getString("BANKNAME");
        // This local shadows the orderid field; the gateway's ORDERID goes to PAYTM_ORDERID, while
        // the field set in onCreate goes to "orderid" and later to the screen.
        final String orderid = inResponse.getString("ORDERID");
        final String transactionamount = inResponse.getString("TXNAMOUNT");
        final String transactiondate = inResponse.getString("TXNDATE");
        final String transactionid = inResponse.getString("TXNID");
        final String mid = inResponse.getString("MID");
        final String responsecode = inResponse.getString("RESPCODE");
        final String paymentmode = inResponse.getString("PAYMENTMODE");
        final String banktxnid = inResponse.getString("BANKTXNID");
        final String currency = inResponse.getString("CURRENCY");
        final String gatewayname = inResponse.getString("GATEWAYNAME");
        final String responsemessage = inResponse.getString("RESPMSG");

        // Device identity is read from the same "prefs" file that onCreate used.
        requestParams.add("email", prefs.getString("str_email", ""));
        requestParams.add("_android_id", prefs.getString("str_androidid", ""));
        requestParams.add("_imei", prefs.getString("str_imei", ""));

        requestParams.add("PAYTM_STATUS", txnStatus);
        requestParams.add("PAYTM_CHECKSUMHASH", chekcsumhash);
        requestParams.add("PAYTM_BANKNAME", bankname);
        requestParams.add("PAYTM_ORDERID", orderid);
        requestParams.add("PAYTM_TXNAMOUNT", transactionamount);
        requestParams.add("PAYTM_TXNDATE", transactiondate);
        requestParams.add("PAYTM_TXNID", transactionid);
        requestParams.add("PAYTM_MID", mid);
        requestParams.add("PAYTM_RESPCODE", responsecode);
        requestParams.add("PAYTM_PAYMENTMODE", paymentmode);
        requestParams.add("PAYTM_GATEWAYNAME", gatewayname);
        requestParams.add("PAYTM_BANKTXNID", banktxnid);
        requestParams.add("PAYTM_CURRENCY", currency);
        requestParams.add("PAYTM_RESPMSG", responsemessage);

        requestParams.add("custid", prefs.getString("str_email", ""));
        requestParams.add("finalpayment", "");
        requestParams.add("orderid", ChecksumforMaterial.this.orderid);
        requestParams.add("price", price);
        // String.valueOf turns the booleans into "true" or "false", and the coin count into a
        // double string, e.g. 0 becomes "0.0".
        requestParams.add("issuccess", String.valueOf(issuccess));
        requestParams.add("paymethod", "paytm");
        requestParams.add("mobile", prefs.getString("str_mymobile", ""));
        requestParams.add("main_id", main_id);
        requestParams.add("paymode", paymode);
        requestParams.add("main_token", main_token);
        requestParams.add("current_id", materialid);
        requestParams.add("current_token", current_token);
        requestParams.add("subjectid", "");
        requestParams.add("subjecttoken", "");
        // Constant flags marking this as a single-material purchase, not a subject purchase;
        // subject id and token are sent empty.
        requestParams.add("issubjectpurchase", "false");
        requestParams.add("issinglematerial", "true");

        requestParams.add("coins",String.valueOf(totalPointUsed));
        requestParams.add("is_coin",String.valueOf(iscoinused));

        Log.e("checksumActivity", "sendPaymenttoserver: " + requestParams);
        // The server reply is handled in the callbacks below, and the activity is only finished
        // from there.
        RequestSender.postWithData(AppUtils.apiUrl, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {

                Log.e("checksumActivity", "onSuccess: " + responseString);
                try {
                    Log.e("checksumActivity", "onSuccess: 10.1");
                    JSONObject jsonObject = new JSONObject(responseString.toString());
                    // Three outcomes: a successful payment that the server confirms opens the
                    // screen, and a server "success" other than "true" opens it as failed. A
                    // failed payment that the server confirms takes the last branch and just
                    // finishes with no screen.
                    if (issuccess && jsonObject.getString("success").equals("true")) {
                        Log.e("checksumActivity", "onSuccess: 10.2");
                        Intent intent = new Intent(ChecksumforMaterial.this, ShowPurchasedScreenActivity.class);
                        // txnStatus is read from the same STATUS key that verifyTransaction
                        // tested, and it picks the label shown.
                        if (txnStatus != null && txnStatus.equals("TXN_SUCCESS")) {
                            intent.putExtra("paymentstatus", "Payment<br/>successful");
                            intent.putExtra("issuccess", true);
                            Log.e("checksumActivity", "onSuccess: 10.3");
                        } else {
                            intent.putExtra("paymentstatus", "Payment Failed");
                            intent.putExtra("issuccess", false);
                            Log.e("checksumActivity", "onSuccess: 10.4");
                        }
                        // The gateway TXNID is passed as "referencenumber", while "transactionid"
                        // carries this activity's own order id.
                        intent.putExtra("transactiondate", transactiondate);
                        intent.putExtra("itemname", title);
                        intent.putExtra("purchaseamount", price);
                        intent.putExtra("referencenumber", transactionid);
                        intent.putExtra("transactionid", ChecksumforMaterial.this.orderid);
                        intent.putExtra("paymode", paymentmode);
                        intent.putExtra("validity", "");
                        Log.e("checksumActivity", "onSuccess: 10.5");

                        startActivity(intent);
                        Log.e("checksumActivity", "onSuccess: 10.6");
                        finish();
                    }
                    else if (!jsonObject.getString("success").equals("true"))
                    {
                        Intent intent = new Intent(ChecksumforMaterial.this, ShowPurchasedScreenActivity.class);
                        intent.putExtra("paymentstatus", "Payment<br/> Failed");
                        intent.putExtra("issuccess", false);
                        intent.putExtra("transactiondate", transactiondate);
                        intent.putExtra("itemname", title);
                        intent.putExtra("purchaseamount", price);
                        intent.putExtra("referencenumber", transactionid);
                        intent.putExtra("transactionid", ChecksumforMaterial.this.orderid);
                        intent.putExtra("paymode", paymentmode);
                        intent.putExtra("validity", "");
                        Log.e("checksumActivity", "onSuccess: 10.5");

                        startActivity(intent);
                        Log.e("checksumActivity", "onSuccess: 10.7");
                        finish();


                    }
                    else
                    {
                        // Payment failed but the server answered "true": the activity closes
                        // without showing a result screen.
                        finish();
                    }

                    Log.e("checksumActivity", "onSuccess: 10.8");

                } catch (Exception e) {
                    // Reached when the reply is not JSON or has no "success" key; only a log is
                    // written and the activity stays open.
                    Log.e("checksumActivity", "onSuccess: 10.9");
                    Log.e("checksumActivity", "onSuccess: catch" + e.getMessage());
                }
            }
            // A transport or HTTP failure only logs and closes the activity, so no result screen
            // is shown for this payment.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.e("checksumActivity", "onFailure: " + s);
                Log.e("checksumActivity", "onFailure:throwable: " + throwable.getMessage());
                finish();
            }
        });
    }


    /**
     * This and the gateway callbacks below end the flow the same way: a toast, then finish(), with
     * no report sent to the app server.
     */
    @Override
    public void networkNotAvailable() {
        Toast.makeText(ChecksumforMaterial.this, "Oops Purchase Failed", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(ChecksumforMaterial.this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Toast.makeText(ChecksumforMaterial.this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Toast.makeText(ChecksumforMaterial.this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Toast.makeText(ChecksumforMaterial.this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Cancellation is reported with its own message but, like the other error callbacks, sends
     * nothing to the server.
     */
    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Toast.makeText(ChecksumforMaterial.this, "Oops Transaction Canceled :(", Toast.LENGTH_LONG).show();
        finish();
    }
}

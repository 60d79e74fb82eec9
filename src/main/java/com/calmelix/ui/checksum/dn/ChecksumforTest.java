/*
 * Runs a Paytm payment for a test purchase and reports the result to the app's backend. onCreate
 * reads the purchase details from the launching Intent and the "prefs" store, and turns the pay
 * mode into payment-restricting parameters. It then starts ChecksumTask, which fetches a checksum
 * hash off the UI thread and opens the Paytm SDK transaction with this activity as the callback. A
 * transaction response goes through processPaymentResult to sendPaymentToServer, which posts the
 * gateway fields plus the purchase fields and opens ShowPurchasedScreenActivity. The other SDK
 * callbacks show a toast and finish. The fields set in onCreate are the shared state read by the
 * task and the server post.
 */
package com.calmelix.ui.checksum.dn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class ChecksumforTest extends AppCompatActivity implements PaytmPaymentTransactionCallback {

    /**
     * These defaults are replaced in onCreate, where getStringExtra returns null for any missing
     * extra; customerId holds the stored email and mid the stored merchant id.
     */
    public String customerId = "", price = "", orderId = "", mid = "", payMode = "";
    public String moduleId, moduleToken, promoCode, promoDiscount, testId, testName, subjectId, promoDiscountBeforePrice, promoDiscountAfterPrice, chapterId, courseId;
    public boolean isPurchaseFromPromo, isPromoValid, isPointUsed;
    public ArrayList<String> myChapterList = new ArrayList<>();
    /**
     * Query-string fragment appended to the checksum request; it stays empty for an unrecognised
     * pay mode, in which case no PAYMENT_* entries go into chsumparas either.
     */
    public String paymentModeParams = "";
    /**
     * Map handed to PaytmOrder in onPostExecute; its entries must carry the same values as the
     * string the checksum was computed over.
     */
    public HashMap<String, String> chsumparas = new HashMap();
    public double totalPointUsed = 0.0;
    /**
     * Each add call appends a pair, so the params hold everything added since the activity was
     * created.
     */
    public RequestParams mRequestParams = new RequestParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2 equals WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, so the keyboard is not
        // shown on entry.
        getWindow().setSoftInputMode(2);
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        Intent i = getIntent();
        orderId = i.getStringExtra("orderid");
        customerId = prefs.getString("str_email", "");
        price = i.getStringExtra("price");

        moduleId = i.getStringExtra("moduleid");
        moduleToken = i.getStringExtra("moduletoken");
        boolean isModule = i.getBooleanExtra("ismodule", false);

        payMode = i.getStringExtra("paymode");
        isPurchaseFromPromo = i.getBooleanExtra("ispurchasefromopromo", false);
        isPromoValid = i.getBooleanExtra("ispromovalid", false);

        promoCode = i.getStringExtra("promocode");
        promoDiscount = i.getStringExtra("promodiscount");
        promoDiscountBeforePrice = i.getStringExtra("promodiscountbeforeprice");
        promoDiscountAfterPrice = i.getStringExtra("promodiscountafterprice");

        testId = i.getStringExtra("testid");
        testName= i.getStringExtra("testname");
        subjectId = i.getStringExtra("subjectid");
        String subjectName = i.getStringExtra("subjectname");

        courseId = i.getStringExtra("courseid");
        String courseName = i.getStringExtra("coursename");

        String chapterName = i.getStringExtra("modulename");
        chapterId = i.getStringExtra("chapterid");
        String timeInMilisec = i.getStringExtra("timeinmilisec");

        // A missing extra gives 0.0, which later goes to the server as the string "0.0".
        totalPointUsed = i.getDoubleExtra("totalpointused", 0);
        isPointUsed = i.getBooleanExtra("ispointused", false);

        // These values are written back onto this activity's own Intent, so later getIntent()
        // reads see them with the defaults already applied.
        i.putExtra("ispointused", isPointUsed);
        i.putExtra("totalpointused", totalPointUsed);

        // Falls back to AppUtils.paytmMerchantKey when no merchant id has been stored.
        mid =prefs.getString("strmid",AppUtils.paytmMerchantKey);
            Log.e("checksumActivity", "onCreate: orderId" + orderId);
            Log.e("checksumActivity", "onCreate: custid" + customerId);
            Log.e("checksumActivity", "onCreate: price" + price);

        // Each recognised mode sets the query fragment and the map to identical values, e.g.
        // "llcc" gives AUTH_MODE=3D and PAYMENT_TYPE_ID=CC in both. This keeps the checksummed
        // string and the PaytmOrder parameters in step.
        if (payMode.equals("llpaytmwallet")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=PPI&PAYMENT_TYPE_ID=PPI";

            chsumparas.put("PAYMENT_MODE_ONLY", "YES");
            chsumparas.put("AUTH_MODE", "PPI");
            chsumparas.put("PAYMENT_TYPE_ID", "PPI");
        } else if (payMode.equals("llcc")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=CC";

            chsumparas.put("PAYMENT_MODE_ONLY", "YES");
            chsumparas.put("AUTH_MODE", "3D");
            chsumparas.put("PAYMENT_TYPE_ID", "CC");
        } else if (payMode.equals("lldc")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=3D&PAYMENT_TYPE_ID=DC";

            chsumparas.put("PAYMENT_MODE_ONLY", "YES");
            chsumparas.put("AUTH_MODE", "3D");
            chsumparas.put("PAYMENT_TYPE_ID", "DC");
        } else if (payMode.equals("llnb")) {
            paymentModeParams = "PAYMENT_MODE_ONLY=YES&AUTH_MODE=USRPWD&PAYMENT_TYPE_ID=NB";

            chsumparas.put("PAYMENT_MODE_ONLY", "YES");
            chsumparas.put("AUTH_MODE", "USRPWD");
            chsumparas.put("PAYMENT_TYPE_ID", "NB");
        }

        // The task must be created after orderId is read, because its callbackUrl field appends
        // orderId when the task is constructed.
        ChecksumTask mChecksumTask = new ChecksumTask();
        // The checksum request starts only with a network and non-empty orderId, price and
        // moduleId. It runs on the thread-pool executor rather than the default serial one, and
        // doInBackground ignores the empty argument array.
        if (AppUtils.isNetworkAvailable() && !orderId.equals("") && !price.equals("") && !moduleId.equals("")) {
            mChecksumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[0]);
        } else {
            android.widget.Toast.makeText(this, "OOps.!!! Internet Not Available", android.widget.Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Only a transaction response reaches the backend; every other callback below ends the screen
     * without reporting.
     */
    @Override
    public void onTransactionResponse(Bundle bundle) {
        String orderId = bundle.getString("ORDERID");
        processPaymentResult(bundle);
    }

    /**
     * Each SDK failure callback shows a toast and closes the activity, leaving no purchase record
     * on the server.
     */
    @Override
    public void networkNotAvailable() {
        Toast.makeText(this, "Oops Purchase Failed", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Toast.makeText(this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Toast.makeText(this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Toast.makeText(this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(this, "Oops Something Went Wrong :(", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Toast.makeText(this, "Oops Transaction Canceled :(", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The outcome counts as a success only when STATUS is "TXN_SUCCESS" and a network is present.
     * For example, a TXN_SUCCESS status with no network takes the else branch, and the post is
     * still attempted with isSuccess false.
     */
    public final void processPaymentResult(Bundle bundle) {
        String status = bundle.getString("STATUS");
        try {
            if (status.equals("TXN_SUCCESS") && AppUtils.isNetworkAvailable()) {
                Toast.makeText(this, "Payment Successfully", Toast.LENGTH_LONG).show();
                sendPaymentToServer(bundle, true);
            } else {
                Toast.makeText(this, "Oops Something Went Wrong" + this, Toast.LENGTH_LONG).show();
                sendPaymentToServer(bundle, false);
            }
        } catch (Exception e){}
    }

    /**
     * Copies the Paytm response bundle into PAYTM_* parameters, adds user and device identifiers
     * from "prefs", then adds fixed flags and the purchase fields captured in onCreate. Finally it
     * posts the lot to AppUtils.apiUrl.
     */
    public final void sendPaymentToServer(Bundle b, boolean isSuccess) {
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        String paytmTransactionStatus = b.getString("STATUS");
        String paytmChecksumHash = b.getString("CHECKSUMHASH");
        String paytmBankName = b.getString("BANKNAME");
        String paytmOrderId = b.getString("ORDERID");
        String paytmTXNAMOUNT = b.getString("TXNAMOUNT");
        String paytmTXNDATE = b.getString("TXNDATE");
        String paytmTXNID = b.getString("TXNID");
        String paytmMerchantId = b.getString("MID");
        String paytmRespCode = b.getString("RESPCODE");
        String paytmPaymentMode = b.getString("PAYMENTMODE");
        String paytmBankTXNID = b.getString("BANKTXNID");
        String paytmCurrency = b.getString("CURRENCY");
        String paytmGatewayName = b.getString("GATEWAYNAME");
        String paytmResponseMessage = b.getString("RESPMSG");
        mRequestParams.add("PAYTM_ORDERID", paytmOrderId);
        mRequestParams.add("PAYTM_TXNID", paytmTXNID);
        // These identifiers are always sent empty from this screen.
        mRequestParams.add("main_id", "");
        mRequestParams.add("current_id", "");
        mRequestParams.add("main_token", "");
        mRequestParams.add("current_token", "");
        mRequestParams.add("email", prefs.getString("str_email", ""));
        mRequestParams.add("_android_id", prefs.getString("str_androidid", ""));
        mRequestParams.add("_imei", prefs.getString("str_imei", ""));
        mRequestParams.add("mobile", prefs.getString("str_mymobile", ""));
        mRequestParams.add("PAYTM_CHECKSUMHASH", paytmChecksumHash);
        mRequestParams.add("PAYTM_BANKNAME", paytmBankName);
        mRequestParams.add("PAYTM_TXNAMOUNT", paytmTXNAMOUNT);
        mRequestParams.add("PAYTM_MID", paytmMerchantId);
        mRequestParams.add("PAYTM_RESPCODE", paytmRespCode);
        mRequestParams.add("PAYTM_PAYMENTMODE", paytmPaymentMode);


        mRequestParams.add("PAYTM_BANKTXNID", paytmBankTXNID);
        mRequestParams.add("PAYTM_CURRENCY", paytmCurrency);
        mRequestParams.add("PAYTM_GATEWAYNAME", paytmGatewayName);
        mRequestParams.add("PAYTM_RESPMSG", paytmResponseMessage);
        mRequestParams.add("PAYTM_TXNDATE", paytmTXNDATE);
        mRequestParams.add("PAYTM_STATUS", paytmTransactionStatus);
        // Client-side verdict from processPaymentResult, sent alongside the raw PAYTM_STATUS.
        mRequestParams.add("issuccess", String.valueOf(isSuccess));


        mRequestParams.add("paymethod", "paytm");
        mRequestParams.add("paymode", payMode);


        mRequestParams.add("moduleid", moduleId);
        mRequestParams.add("moduletoken", moduleToken);
        // The "" + prefix turns a null extra into the literal text "null" instead of a null value.
        mRequestParams.add("subjectid", "" + subjectId);
        mRequestParams.add("subjecttoken", "");
        mRequestParams.add("testid", "" + testId);
        // istest is "true" and the subject, single-material and module flags are "false", marking
        // this purchase as a test on the backend.
        mRequestParams.add("istest", "true");


        mRequestParams.add("issubjectpurchase", "false");

        mRequestParams.add("issinglematerial", "false");


        mRequestParams.add("ismodules", "false");


        mRequestParams.add("finalpayment", "");
        mRequestParams.add("custid", prefs.getString("str_email", ""));


        mRequestParams.add("orderid", orderId);

        mRequestParams.add("price", price);

        mRequestParams.add("cource_id", "" + courseId);

        mRequestParams.add("chapter_id", "" + chapterId);

        // Amount and flag come from the Intent extras, e.g. no extras gives coins "0.0" and
        // is_coin "false".
        mRequestParams.add("coins", String.valueOf(totalPointUsed));


        mRequestParams.add("is_coin", String.valueOf(isPointUsed));

        mRequestParams.add("ispromo", String.valueOf(isPurchaseFromPromo));
        mRequestParams.add("promocode", "" + promoCode);
        mRequestParams.add("promodiscount", "" + promoDiscount);
        mRequestParams.add("promodiscountbeforeprice", promoDiscountBeforePrice);
        mRequestParams.add("promodiscountafterprice", promoDiscountAfterPrice);
        mRequestParams.add("ispromovalid", String.valueOf(isPromoValid));
        Log.e("checksumActivity", "sendPaymenttoserver: " + mRequestParams);
        // Only the handler's onSuccess navigates onward; a transport failure leaves this activity
        // open.
        RequestSender.postWithData(AppUtils.apiUrl, mRequestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.e("checksumActivity", "onSuccess: " + response);
                try {
                    Log.e("checksumActivity", "onSuccess: 10.1");
                    JSONObject jsonObjectResponse = new JSONObject(response.toString());
                    // There are three outcomes. With a local success and server "success" ==
                    // "true", it shows the result screen. With any server value other than "true",
                    // it shows the failure screen. With a local failure but server "true", it
                    // finishes without a screen.
                    if (isSuccess && jsonObjectResponse.getString("success").equals("true")) {
                        Log.e("checksumActivity", "onSuccess: 10.2");
                        Intent intent = new Intent(ChecksumforTest.this, ShowPurchasedScreenActivity.class);
                        // The status is re-checked with a null guard so the result screen's text
                        // and flag follow the gateway STATUS rather than the server reply.
                        if (paytmTransactionStatus != null &&
                                paytmTransactionStatus.equals("TXN_SUCCESS")) {
                            intent.putExtra("paymentstatus", "Payment<br/>successful");
                            intent.putExtra("issuccess", true);
                            Log.e("checksumActivity", "onSuccess: 10.3");
                        } else {
                            intent.putExtra("paymentstatus", "Payment Failed");
                            intent.putExtra("issuccess", false);
                            Log.e("checksumActivity", "onSuccess: 10.4");

                        }
                        intent.putExtra("transactiondate", paytmTXNDATE);
                        intent.putExtra("itemname", testName);
                        intent.putExtra("purchaseamount", price);
                        // The reference number shown is the gateway TXNID, while "transactionid"
                        // below carries the app's own orderId.
                        intent.putExtra("referencenumber", paytmTXNID);
                        intent.putExtra("transactionid", orderId);
                        intent.putExtra("paymode", paytmPaymentMode);
                        intent.putExtra("validity", "");
                        Log.e("checksumActivity", "onSuccess: 10.5");
                        startActivity(intent);
                        Log.e("checksumActivity", "onSuccess: 10.6");
                        finish();
                    } else if (!jsonObjectResponse.getString("success").equals("true")) {
                        Intent intent = new Intent(ChecksumforTest.this, ShowPurchasedScreenActivity.class);
                        intent.putExtra("paymentstatus", "Payment<br/> Failed");
                        intent.putExtra("issuccess", false);
                        intent.putExtra("transactiondate", paytmTXNDATE);
                        intent.putExtra("itemname", testName);
                        intent.putExtra("purchaseamount", price);
                        intent.putExtra("referencenumber", paytmTXNID);
                        intent.putExtra("transactionid", orderId);
                        intent.putExtra("paymode", paytmPaymentMode);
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

            // Only logs; the user stays on this screen with no navigation.
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                Log.e("checksumActivity", "onFailure: " + errorResponse);

            }
        });
    }

    /**
     * Gets the checksum hash in the background, then builds the PaytmOrder and launches the SDK on
     * the UI thread.
     */
    public class ChecksumTask extends AsyncTask<ArrayList<String>, Void, String> {
        public String paymentUrl;
        /**
         * Created with the outer activity as context when the task is constructed; it is shown in
         * onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog = new ProgressDialog(ChecksumforTest.this);
        /**
         * Fixed at construction, so orderId must already be set; the same value goes into both the
         * checksummed string and chsumparas.
         */
        public String callbackUrl = AppUtils.paytmCallbackUrl + orderId;
        public String checksumHash = "";

        public ChecksumTask() {
            paymentUrl = AppUtils.checksumUrl;
        }


        @Override
        public void onPreExecute() {
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @SafeVarargs
        @Override
        public final String doInBackground(ArrayList<String>... params) {
            ChecksumRequester requester = new ChecksumRequester(ChecksumforTest.this);
            // Keys and values here must match those put into chsumparas in onPostExecute, since
            // the returned hash is computed over this string.
            String myparams = "MID=" + mid + "&ORDER_ID=" + orderId + "&CUST_ID=" + customerId + "&CHANNEL_ID=WAP&TXN_AMOUNT=" + price + "&WEBSITE=" + AppUtils.paytmEnvironment + "&CALLBACK_URL=" + callbackUrl + "&INDUSTRY_TYPE_ID=Retail&" + paymentModeParams + "&THEME=merchant";
            Log.e("checksumActivity", "doInBackground: myparamsfor ChecksumforMaterial" + myparams);
            // Returns the parsed JSON reply, or null, in which case the hash stays "".
            JSONObject paramMap = requester.request(paymentUrl, "POST", myparams);
            if (paramMap != null) {
                try {
                    // A missing CHECKSUMHASH key also yields "", and onPostExecute still starts
                    // the transaction with that empty hash.
                    checksumHash = paramMap.has("CHECKSUMHASH") ? paramMap.getString("CHECKSUMHASH") : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return checksumHash;
        }

        @Override
        public void onPostExecute(String hash) {
            // Dismissed only if still showing, since the dialog may already be gone by the time
            // the task finishes.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            PaytmPGService paytmPaymentService;
            // AppUtils.isBusy selects the staging service when true and the production service
            // otherwise.
            if (AppUtils.isBusy) {
                paytmPaymentService = PaytmPGService.getStagingService();
            } else {
                paytmPaymentService = PaytmPGService.getProductionService();
            }

            getSharedPreferences("prefs", MODE_PRIVATE);
            // These entries join the PAYMENT_* entries already put into the map in onCreate, so
            // the order carries the full checksummed set plus the hash.
            chsumparas.put("MID", mid);
            chsumparas.put("ORDER_ID", orderId);
            chsumparas.put("CUST_ID", customerId);
            chsumparas.put("CHANNEL_ID", "WAP");
            chsumparas.put("TXN_AMOUNT", price);
            chsumparas.put("WEBSITE", AppUtils.paytmEnvironment);
            chsumparas.put("CALLBACK_URL", callbackUrl);
            chsumparas.put("CHECKSUMHASH", hash);
            chsumparas.put("INDUSTRY_TYPE_ID", "Retail");

            chsumparas.put("THEME", "merchant");
            PaytmOrder paytmOrder = new PaytmOrder(chsumparas);


            paytmPaymentService.initialize(paytmOrder, null);
            // Network is checked again because time has passed since onCreate; without it the
            // activity just finishes.
            if (AppUtils.isNetworkAvailable()) {
                // This activity is passed as both the context and the
                // PaytmPaymentTransactionCallback, so all the overrides above receive the outcome.
                paytmPaymentService.startPaymentTransaction(ChecksumforTest.this, true, true, ChecksumforTest.this);
            } else {
                finish();
            }
        }
    }
}

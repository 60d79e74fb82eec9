/*
 * Lets the user either submit a referral code or skip that step, then sends them on to the
 * dashboard. onCreate checks connectivity, inflates the layout and gives the skip and submit
 * controls ReferSkipListener and ReferSubmitListener, each holding this activity. sendSkipRequest
 * and submitReferCode each POST to AppUtils.apiUrl using the shared requestParams field and the
 * stored email, android id and imei from the "prefs" SharedPreferences file. On a successful reply
 * each writes the isrefered and isskkiped flags, starts DashBoardActivity and finishes.
 */
package com.calmelix.ui.activity.refer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.refer.handlers.ReferSkipListener;
import app.refer.handlers.ReferSubmitListener;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;
import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ReferEnterActivity extends AppCompatActivity implements InternetConnectionReceiver.ConnectionListener {
    public static final String TAG = ReferEnterActivity.class.getSimpleName();
    public EditText referCodeInput;
    public Button submitButton;
    public InternetConnectionReceiver internetReceiver;
    public TextView skipButton;
    public RequestParams requestParams = new RequestParams();

    // Used by the skip click listener.
    public static void skipRedeem(ReferEnterActivity group) {
        group.sendSkipRequest();
    }

    /**
     * Posts the skip action. Any value missing from prefs is sent as an empty string, because each
     * getString falls back to "".
     */
    public final void sendSkipRequest() {
        SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Replaces the field with a fresh RequestParams so keys from an earlier request, such as
        // promo from submitReferCode, are not sent along with the skip.
        if (this.requestParams != null) {
            this.requestParams = new RequestParams();
        }
        this.requestParams.put("userinviteskipped", "");
        this.requestParams.put("skipped", "1");
        this.requestParams.add("email", sharedPreferences.getString("str_email", ""));
        this.requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
        this.requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
        RequestSender.postWithData(AppUtils.apiUrl, this.requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d(ReferEnterActivity.TAG, "onSuccess: " + responseString);
                try {
                    JSONObject jsonResponse = new JSONObject(responseString.toString());
                    SharedPreferences sharedPreferences;
                    SharedPreferences.Editor editor;
                    // A reply counts as success only when it has a success field whose string form
                    // is "true". For example, {"success":"false","message":"Invalid"} shows the
                    // toast Invalid, while {"success":"false"} or an empty message falls back to
                    // the generic text.
                    if (!jsonResponse.has("success") || !jsonResponse.getString("success").equals("true")) {
                        if (jsonResponse.has("message") && !jsonResponse.getString("message").isEmpty()) {
                            AppUtils.showLongToast(MyApplication.instance, "" + jsonResponse.getString("message"));
                        } else {
                            AppUtils.showLongToast(MyApplication.instance, "Something Went Wrong");
                        }
                    } else {
                        sharedPreferences = ReferEnterActivity.this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        // Skipping clears isrefered and sets isskkiped, and submitReferCode writes
                        // the opposite pair, so after either success exactly one of the two flags
                        // is true.
                        editor.putBoolean("isrefered", false);
                        editor.putBoolean("isskkiped", true);
                        editor.apply();
                        // The dashboard is started before finish, which drops this screen from the
                        // back stack so Back from the dashboard does not return here.
                        ReferEnterActivity.this.startActivity(new Intent(ReferEnterActivity.this, DashBoardActivity.class));
                        ReferEnterActivity.this.finish();
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON, or a null body, is only logged: no toast
                    // appears and the screen stays open.
                    Log.e(ReferEnterActivity.TAG, "onSuccess: catch" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Follows the same flow as sendSkipRequest but sends the entered code under promo. A null code
     * goes out as the text "null", because it is concatenated onto an empty string.
     */
    public final void submitReferCode(String code) {
        SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        if (this.requestParams != null) {
            this.requestParams = new RequestParams();
        }
        this.requestParams.put("userinvite", "");
        this.requestParams.put("promo", "" + code);
        this.requestParams.add("email", sharedPreferences.getString("str_email", ""));
        this.requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
        this.requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
        RequestSender.postWithData(AppUtils.apiUrl, this.requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d(ReferEnterActivity.TAG, "onSuccess: " + responseString);
                try {
                    JSONObject jsonResponse = new JSONObject(responseString.toString());
                    SharedPreferences sharedPreferences;
                    SharedPreferences.Editor editor;
                    if (!jsonResponse.has("success") || !jsonResponse.getString("success").equals("true")) {
                        if (jsonResponse.has("message") && !jsonResponse.getString("message").isEmpty()) {
                            AppUtils.showLongToast(MyApplication.instance, "" + jsonResponse.getString("message"));
                        } else {
                            AppUtils.showLongToast(MyApplication.instance, "Something Went Wrong");
                        }
                    } else {
                        sharedPreferences = ReferEnterActivity.this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        editor.putBoolean("isrefered", true);
                        editor.putBoolean("isskkiped", false);
                        editor.apply();
                        AppUtils.showToast(MyApplication.instance, "Referred Successfully");
                        ReferEnterActivity.this.startActivity(new Intent(ReferEnterActivity.this, DashBoardActivity.class));
                        ReferEnterActivity.this.finish();
                    }
                } catch (Exception e) {
                    Log.e(ReferEnterActivity.TAG, "onSuccess: catch" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Registration with the application happens before the offline check, so it takes place
        // even when onCreate returns early.
        MyApplication.getInstance().setConnectivityListener(this);
        this.internetReceiver = new InternetConnectionReceiver();
        // When offline, this returns before setContentView. No views or click listeners are set
        // up, and this activity is not finished; onRestart builds it again.
        if (!InternetConnectionReceiver.isConnected()) {
            startActivity(new Intent(this, NoInternetConnectionActivity.class));
            return;
        }
        try {
            if (this.internetReceiver != null) {
                // The receiver is registered only on the online path, and the try swallows any
                // registration failure so the layout is still built.
                registerReceiver(this.internetReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_refer_enter);
        this.referCodeInput = (EditText) findViewById(R.id.edtRefercode);
        this.submitButton = (Button) findViewById(R.id.btnsubmitredeem);
        this.skipButton = (TextView) findViewById(R.id.txtskipredeem);
        this.skipButton.setOnClickListener(new ReferSkipListener(this));
        this.submitButton.setOnClickListener(new ReferSubmitListener(this));
    }

    /**
     * Back from the no-internet screen, a screen that was created offline and has no layout is
     * created again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // referCodeInput is assigned only after setContentView, so a null value marks an instance
        // that took the offline return.
        if (referCodeInput == null) {
            recreate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws when the receiver was never registered, as after an
            // offline onCreate, so that exception is ignored here.
            unregisterReceiver(this.internetReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Connectivity changes after creation have no effect on this screen, because this callback
     * does nothing.
     */
    @Override
    public void onConnectionChanged(boolean isConnected) {

    }

}

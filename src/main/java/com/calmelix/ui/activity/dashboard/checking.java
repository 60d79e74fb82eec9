/*
 * Shows the activity_checking layout and, on each create, posts a configuration request to
 * AppUtils.apiUrl, whose reply goes to an AppConfigResponseHandler. The request carries the stored
 * email, Android ID and IMEI from the "prefs" file, plus a fixed app id and version.
 */
package com.calmelix.ui.activity.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ui.effects.SaltedHash;
import app.util.AppUtils;
import app.util.RequestSender;
import app.quiz.callbacks.AppConfigResponseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

public class checking extends AppCompatActivity {

    public static final String CLASS_TAG = checking.class.getSimpleName();
    public RequestParams requestParams;

    /**
     * Sets requestParams before onCreate can run, so the field is never null there.
     */
    public checking() {
        requestParams = new RequestParams();
    }

    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.activity_checking);
        JsonObject config = (JsonObject) new Gson().toJsonTree(new SaltedHash());
        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The constructor always sets requestParams, so this branch runs and each onCreate fills a
        // fresh instance.
        if (requestParams != null) {
            requestParams = new RequestParams();
        }
        requestParams.put("getconfig", "");
        requestParams.put("email", prefs.getString("str_email", ""));
        requestParams.put("_android_id", prefs.getString("str_androidid", ""));
        requestParams.put("_imei", prefs.getString("str_imei", ""));
        // The app id and version are fixed strings here, not read from the installed package.
        requestParams.put("appid", "1");
        requestParams.put("app_version", "1.5");
        String s = "getAppConfig: " + requestParams.toString();
        RequestSender.postWithData(AppUtils.apiUrl, requestParams, new AppConfigResponseHandler(this));
    }

}

package com.calmelix.ui.activity.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ui.effects.SaltedHash;
import app.util.AppUtils;
import app.util.RequestSender;
import app.quiz.callbacks.AppConfigResponseHandler;
import b.k.e.j_2;
import b.k.e.r;

import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import e.b.k.n;

/**
 * Sends the app-config request at startup. AppConfigResponseHandler receives the reply.
 */
public class checking extends n {

    public static final String TAG = checking.class.getSimpleName();
    public RequestParams requestParams;

    public checking() {
        requestParams = new RequestParams();
    }

    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.activity_checking);
        r config = (r) new j_2().b(new SaltedHash());
        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        if (requestParams != null) {
            requestParams = new RequestParams();
        }
        requestParams.put("getconfig", "");
        requestParams.put("email", prefs.getString("str_email", ""));
        requestParams.put("_android_id", prefs.getString("str_androidid", ""));
        requestParams.put("_imei", prefs.getString("str_imei", ""));
        // The app id and version are literals, not read from the package, so the version string
        // must be kept in step by hand.
        requestParams.put("appid", "1");
        requestParams.put("app_version", "1.5");
        String s = "getAppConfig: " + requestParams.toString();
        RequestSender.postWithData(AppUtils.apiUrl, requestParams, new AppConfigResponseHandler(this));
    }

}

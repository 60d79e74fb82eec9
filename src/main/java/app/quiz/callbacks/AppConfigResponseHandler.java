/*
 * Handles the app-config HTTP text response for the checking screen. A failure shows a short
 * error-13 toast and logs the status code, the throwable's message and the response body. A
 * success only logs the body. The constructor keeps no reference to the activity, and nothing from
 * the response is parsed or stored.
 */
package app.quiz.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.logging.LogUtil;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.dashboard.checking;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class AppConfigResponseHandler extends TextHttpResponseHandler {
    public AppConfigResponseHandler(checking activity) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        LogUtil.d("onFailure: statusCode", statusCode, checking.CLASS_TAG);
        Log.e(checking.CLASS_TAG, LogUtil.builder("onFailure: throwable")
                .append(throwable.getMessage()).toString());
        LogUtil.d("onFailure: responseString", responseString, checking.CLASS_TAG);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.d("onSuccess: getAppConfig ", responseString, checking.CLASS_TAG);
    }
}

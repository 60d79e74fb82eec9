/*
 * Handles the common detail HTTP response. On success it logs the body and passes the raw text to
 * the activity's loadData for parsing. On failure it dismisses the progress dialog if shown, shows
 * error 13 and finishes the activity.
 */
package app.ui.commondetails;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.logging.LogUtil;

public class CommonDetailResponseHandler extends TextHttpResponseHandler {
    public final CommonDetailPagerActivity activity;

    public CommonDetailResponseHandler(CommonDetailPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only a dialog that is currently showing is dismissed.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.d("onSuccess: loadCourse ", responseString, CommonDetailPagerActivity.TAG);
        System.out.println(CommonDetailPagerActivity.TAG + "onSuccess: " +
                "loadCourse " + responseString);
        // No JSON is parsed here; loadData receives the unmodified body.
        activity.loadData(responseString);
    }
}

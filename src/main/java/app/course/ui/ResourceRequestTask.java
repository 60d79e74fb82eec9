/*
 * Builds and sends the resource-list POST for a SubjectResourceFragment and routes the reply back
 * into it. The fragment's initEverything posts this task to the main looper. run fills the
 * fragment's shared RequestParams with the getresource key, the module and subject ids and stored
 * identity values. A success passes the raw text plus this task's isChapter flag to
 * onResourceResponse, and a failure calls finishLoading, which shows the empty layout.
 */
package app.course.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.logging.LogUtil;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ResourceRequestTask implements Runnable {

    public final SubjectResourceFragment fragment;
    public final String isChapter;

    public ResourceRequestTask(SubjectResourceFragment subjectChapterFragment, String ischapter) {
        this.fragment = subjectChapterFragment;
        isChapter = ischapter;
    }

    @Override
    public void run() {
        LogUtil.log(LogUtil.builder("loadres: "), isChapter, SubjectResourceFragment.TAG);

        SharedPreferences preferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Created only on the first run and kept on the fragment, so a repeat run reuses the same
        // params object.
        if (fragment.requestParams == null) {
            fragment.requestParams = new RequestParams();
        }
        fragment.requestParams.put("getresource", "");
        fragment.requestParams.put("moduleid", LogUtil.builder("")
                .append(fragment.moduleId)
                .toString());
        fragment.requestParams.put("subjectid", LogUtil.builder("")
                .append(fragment.subjectId)
                .toString());
        fragment.requestParams.add("email", preferences.getString("str_email", ""));
        fragment.requestParams.add("_android_id", preferences.getString("str_androidid",
                ""
        ));
        fragment.requestParams.add("_imei", preferences.getString("str_imei", ""));
        RequestSender.postWithData(AppUtils.apiUrl,
                fragment.requestParams, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        System.out.print("res" + responseString);
                        // The flag captured at construction travels with the reply, because
                        // parseResources checks it against "true" before parsing.
                        fragment.onResourceResponse(responseString, isChapter);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        fragment.finishLoading();
                    }
                });
    }

}

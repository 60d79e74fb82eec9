/*
 * Builds and sends the chapter-list POST for a SubjectChapterFragment and routes the reply back
 * into it. The fragment's initEverything posts this task to the main looper. run fills the
 * fragment's shared RequestParams with the module and subject ids and stored identity values, and
 * RequestSender delivers the reply to the anonymous handler. A success hands the raw text to
 * parseChapters, while a failure only stops the fragment's shimmer.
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

public class ChapterRequestTask implements Runnable {

    public final SubjectChapterFragment fragment;
    public final String isChapter;

    public ChapterRequestTask(SubjectChapterFragment subjectChapterFragment, String ischapter) {
        fragment = subjectChapterFragment;
        isChapter = ischapter;
    }

    @Override
    public void run() {
        LogUtil.log(LogUtil.builder("loadchapters: "), isChapter, SubjectChapterFragment.TAG);

        SharedPreferences preferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The params object lives on the fragment and is created only on the first run, so later
        // runs fill the same object again.
        if (fragment.requestParams == null) {
            fragment.requestParams = new RequestParams();
        }
        // The ids are read from the fragment when the task runs, not when it is constructed, and
        // turned into text through the builder.
        fragment.requestParams.put("moduleid", LogUtil.builder("")
                .append(fragment.moduleId)
                .toString());
        fragment.requestParams.put("subjectid", LogUtil.builder("")
                .append(fragment.subjectId)
                .toString());
        fragment.requestParams.put("getchapter", "");
        // Identity values come from the "prefs" store and fall back to an empty string when a key
        // was never saved.
        fragment.requestParams.add("email", preferences.getString("str_email", ""));
        fragment.requestParams.add("_android_id", preferences.getString("str_androidid", ""));
        fragment.requestParams.add("_imei", preferences.getString("str_imei", ""));
        LogUtil.logParams(fragment.requestParams, LogUtil.builder("loadchapters: rpforconfig"),
                SubjectChapterFragment.TAG);
        RequestSender.postWithData(AppUtils.apiUrl,
                fragment.requestParams,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtil.log("onSuccess:responseString: ", responseString, SubjectChapterFragment.TAG);

                        fragment.parseChapters(responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Failure ends the loading effect only; the list and empty layout are left
                        // as they were.
                        fragment.shimmerLayout.stopShimmer();

                    }
                });
    }
}

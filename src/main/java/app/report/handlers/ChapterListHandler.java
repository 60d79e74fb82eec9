/*
 * Turns the chapter report response into ChapterColor entries in the report activity's shared
 * chapters list and asks the activity to show them. Parsing happens only when the response has
 * subject_chapters and subjectFlag is the string "true". Each item whose isdata is "true" becomes
 * one entry, and its nested test_count objects become ChapterTestCount rows. Any exception is
 * logged and stops parsing of the remaining items. Request failures are ignored.
 */
package app.report.handlers;

import android.util.Log;
import android.widget.Toast;

import app.model2.ChapterColor;

import app.model.testcount.ChapterTestCount;

import com.calmelix.ui.activity.progressreport.ChapterWiseReportActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.logging.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterListHandler extends TextHttpResponseHandler {
    public final ChapterWiseReportActivity activity;
    /**
     * Compared with the literal "true", so any other value skips parsing after the list has
     * already been cleared. A null flag throws inside the try and is only logged.
     */
    public final String subjectFlag;

    public ChapterListHandler(ChapterWiseReportActivity activity, String subjectFlag ) {
        this.activity = activity;
        this.subjectFlag = subjectFlag;
    }

    /**
     * Request failures do nothing: no toast, no log, and the chapter list keeps its contents.
     */
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        LogUtil.log("onSuccess:responseString: ", responseString, ChapterWiseReportActivity.TAG);

        try {
            System.out.print("chapter"+ responseString);
            // The list is cleared before the JSON is even parsed. A skipped or malformed response
            // therefore leaves the list empty, and a repeat load replaces the entries instead of
            // appending to them.
            if(!activity.chapters.isEmpty()) activity.chapters.clear();
            JSONObject jObject =  new JSONObject(responseString);
            if(jObject.has("subject_chapters") && subjectFlag.equals("true")){
                JSONArray subjectChapters= jObject.getJSONArray("subject_chapters");
                if(subjectChapters != null){
                    for(int i1 = 0; i1 <subjectChapters.length(); i1++){

                        // Each chapter gets a fresh list, so test counts never carry over from one
                        // chapter to the next.
                        ArrayList<ChapterTestCount> modelTestCountForChapters = new ArrayList<>();
                        JSONObject single = subjectChapters.getJSONObject(i1);

                        // A missing isdata makes getString throw, which ends the whole loop
                        // through the outer catch.
                        String isdata = single.getString("isdata");
                        if(isdata.equals("true")){
                            String subject_id = single.getString("subject_id");
                            String chapter_id = single.getString("chapter_id");
                            String subject_name = single.getString("subject_name");
                            String chapter_name = single.getString("chapter_name");
                            String chapter_thumb = single.getString("chapter_thumb");
                            String isclickable = single.getString("isclickable");
                            String start_course_color = single.getString("startcolor");
                            String last_course_color = single.getString("lastcolor");

                            // On Android, getString returns an array as its JSON text, so an empty
                            // array reads as "[]" and the loop below simply runs zero times. A
                            // missing key gives "" and skips the block. A value that is not an
                            // array makes getJSONArray throw.
                            String total_test_count = single.has("test_count") ? single.getString("test_count") : "";
                            String total_test = single.has("total_test") ? single.getString("total_test") : "";

                            if(!total_test_count.equals("")){

                                JSONArray total_test_count_array = single.getJSONArray("test_count");

                                for (int i2 = 0; i2 < total_test_count_array.length(); i2++) {

                                    JSONObject total_test_count_object = total_test_count_array.getJSONObject(i2);


                                    // Missing count fields become empty strings instead of
                                    // failing, so a partial entry still yields a row.
                                    String total_given_test_count = total_test_count_object.has("total_given_test") ? total_test_count_object.getString("total_given_test") : "";
                                    String total_questions = total_test_count_object.has("total_questions") ? total_test_count_object.getString("total_questions") : "";
                                    String true_ans = total_test_count_object.has("true_ans") ? total_test_count_object.getString("true_ans") : "";
                                    String false_ans = total_test_count_object.has("false_ans") ? total_test_count_object.getString("false_ans") : "";


                                    ChapterTestCount modelListForTestCount = new ChapterTestCount();
                                    modelListForTestCount.falseAns = false_ans;
                                    modelListForTestCount.totalGivenTest = total_given_test_count;
                                    modelListForTestCount.totalQuestions = total_questions;
                                    modelListForTestCount.trueAns = true_ans;
                                    modelTestCountForChapters.add(modelListForTestCount);
                                }
                            }


                            ChapterColor chapterColor = new ChapterColor(2);
                            chapterColor.chapterId = chapter_id;
                            chapterColor.chapterName = chapter_name;
                            chapterColor.subjectName = subject_name;
                            chapterColor.startColor = start_course_color;
                            chapterColor.topics = modelTestCountForChapters;
                            chapterColor.lastColor = last_course_color;
                            chapterColor.totalTest = total_test;

                            // showChapters runs once for every accepted chapter, each time with
                            // the list so far. For example, three chapters give three calls with
                            // sizes 1, 2 and 3.
                            activity.chapters.add(chapterColor);
                            // This loop covers the whole list on every pass, so earlier chapters
                            // are logged again: with n accepted chapters the first one is logged n
                            // times.
                            for(int al = 0 ; al < activity.chapters.size();al++){
                                // chapters without test counts have nothing to log
                                if (activity.chapters.get(al).topics.isEmpty()) continue;
                                ChapterTestCount modelLis = activity.chapters.get(al).topics.get(0);
                                Log.e(ChapterWiseReportActivity.TAG, "onSuccess:modelTestCountForChapters: "+modelLis.toString());
                            }

                            activity.showChapters(activity.chapters);
                        }else{
                            // The toast appears once for each item whose isdata is not "true", so
                            // a mixed response can show several toasts while still listing the
                            // other chapters.
                            Toast.makeText(activity, "No subject_chapters", Toast.LENGTH_SHORT).show();
                            Log.e(ChapterWiseReportActivity.TAG,"loadSubinfo: \"No subject_chapters\"");
                        }
                    }
                }
            }}catch(
    Exception e)

    {
        // The catch wraps the whole loop. An exception on one item keeps the chapters already
        // added and shown, and drops the rest.
        LogUtil.logException(e, LogUtil.builder("onSuccess: catch"), ChapterWiseReportActivity.TAG);
    }

    }
}

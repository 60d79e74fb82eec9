/*
 * Turns a chapter-materials response into the lists a ChaptersActivity shows. onSuccess walks each
 * object in CHAPTERLIST, appends learn entries marked "true" to activity.chapterList as
 * ChapterLearn objects and practice entries marked "true" to activity.subjectList as
 * ChapterPractice objects. It then wraps both lists in two ChapterList items in
 * activity.materialList and calls showMaterials. The activity owns all three lists, and this
 * handler writes into them directly.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import app.model2.ChapterLearn;
import app.model2.ChapterList;
import app.model2.ChapterPractice;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Notinuse.ChaptersActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChaptersLoadHandler extends TextHttpResponseHandler {
    public final ChaptersActivity activity;

    public ChaptersLoadHandler(ChaptersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Any transport or HTTP error only shows this toast; the lists and the screen are left as
        // they were.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e("ChaptersActivity", "onSuccess: loadCourse " + responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString.toString());
            // Three outcomes: no success key shows the Error No: 2 toast, a success value other
            // than "true" shows Coming Soon, and "true" rebuilds the materials.
            if (jsonObject.has("success")) {

                String mValue = jsonObject.getString("success");

                if (mValue.equals("true")) {


                    JSONArray jsonArray = jsonObject.getJSONArray("CHAPTERLIST");

                    // Only materialList is emptied here; chapterList and subjectList are not, so
                    // entries read now are appended after anything they already hold.
                    if (!activity.materialList.isEmpty())
                        activity.materialList.clear();

                    // Example: two chapters, the first with learn entries whose isdata is "true"
                    // and "false", the second with one practice entry whose isdata is "true", add
                    // one ChapterLearn, log one no-learn-data line and add one ChapterPractice.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        JSONArray jsonArray1;
                        // A chapter may carry learn entries, practice entries, both or neither; a
                        // missing key just skips that part.
                        if (jsonObject1.has("chapter_learn")) {
                            jsonArray1 = jsonObject1.getJSONArray("chapter_learn");


                            if (jsonArray1 != null) {

                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j);

                                    // getString throws JSONException when a key is missing, so an
                                    // entry without isdata, or a "true" entry missing any key read
                                    // below, stops the whole parse in the catch block, with
                                    // earlier entries already appended and showMaterials never
                                    // called.
                                    String nodata = jsonObject2.getString("isdata");


                                    if (nodata.equals("true")) {

                                        String mLearnId = jsonObject2.getString("learn_id");
                                        // These keys are required but their values are not used
                                        jsonObject2.getString("chapter_id");
                                        jsonObject2.getString("chapter_name");
                                        String mchapterLearnName = jsonObject2.getString("chapter_learn_name");
                                        jsonObject2.getString("learn_thumb");
                                        jsonObject2.getString("isclickable");

                                        ChapterLearn chapterLearn = new ChapterLearn(1);
                                        chapterLearn.chapterLearnName = mchapterLearnName;
                                        chapterLearn.learnId = mLearnId;

                                        // Appended to the activity's own list, which later becomes
                                        // the learn wrapper below.
                                        activity.chapterList.add(chapterLearn);

                                    } else {
                                        // Any isdata value other than exactly "true" is logged and
                                        // skipped, so that entry never shows.
                                        Log.e("ChaptersActivity", "onSuccess: no learn data");
                                    }
                                }
                            }
                        }

                        JSONArray jsonArray3;
                        if(jsonObject1.has("chapter_practice")){
                            jsonArray3 = jsonObject1.getJSONArray("chapter_practice");



                            if (jsonArray3 != null) {

                                for (int j = 0; j < jsonArray3.length(); j++) {
                                    JSONObject jsonObject2 = jsonArray3.getJSONObject(j);
                                    String nodata = jsonObject2.getString("isdata");

                                    // Unlike learn entries, practice entries not marked "true" are
                                    // skipped without a log line.
                                    if (nodata.equals("true")) {


                                        String mPracticeId = jsonObject2.getString("practice_id");
                                        String mChapId = jsonObject2.getString("chapter_id");
                                        String mchapterPracticeName = jsonObject2.getString("chapter_practice_name");
                                        String mCHapterName = jsonObject2.getString("chapter_name");
                                        String mThumb = jsonObject2.getString("practice_thumb");
                                        String mViewType = jsonObject2.getString("isclickable");

                                        // Every builder field is set before build(), so the
                                        // ChapterPractice gets all six values read above.
                                        ChapterPractice.ChapterPracticeBuilder chapterPracticeBuilder1 = new ChapterPractice.ChapterPracticeBuilder(2);
                                        chapterPracticeBuilder1.practiceId = mPracticeId;
                                        chapterPracticeBuilder1.chapterId = mChapId;
                                        chapterPracticeBuilder1.practiceName = mchapterPracticeName;
                                        chapterPracticeBuilder1.chapterName = mCHapterName;
                                        // practiceType receives the "practice_thumb" value.
                                        chapterPracticeBuilder1.practiceType = mThumb;
                                        chapterPracticeBuilder1.isClickable = mViewType;

                                        ChapterPractice chapterPractice1 = chapterPracticeBuilder1.build();
                                        activity.subjectList.add(chapterPractice1);
                                    }
                                }
                            }
                        }
                    }


                    // The wrappers hold references to the activity's lists, not copies, so later
                    // changes to chapterList or subjectList show up through materialList too.
                    ArrayList<ChapterPractice> subjectListForeSwipe = activity.subjectList;
                    ChapterList chapterList = new ChapterList(2);
                    chapterList.chapterLearnList=null;
                    chapterList.chapterPracticeList=subjectListForeSwipe;


                    ArrayList<ChapterLearn> chapterLearnList = activity.chapterList;
                    ChapterList chapterList1 = new ChapterList(3);
                    chapterList1.chapterLearnList=chapterLearnList;
                    chapterList1.chapterPracticeList=null;

                    // The learn wrapper goes in before the practice wrapper; since materialList
                    // was emptied above, it now holds exactly these two, in this order.
                    activity.materialList.add(chapterList1);
                    activity.materialList.add(chapterList);

                    activity.showMaterials();


                } else {
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();


                }


            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();

            }

        } catch (JSONException e) {
            // Any missing key or malformed body lands here; it is only printed, and the user sees
            // no message.
            e.printStackTrace();
        }
    }

}

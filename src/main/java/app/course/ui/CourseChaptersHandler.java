/*
 * Receives the chapter-list reply for CourseChaptersFragment and turns it into the fragment's
 * learnList, practiceList and modelList. It parses the reply as JSON. When "success" is "true", it
 * walks every CHAPTERLIST entry and collects either chapter_learn or chapter_practice items,
 * depending on the fragment's isPractice. It then wraps the collected list in one ChapterList and
 * hands all three lists to CourseChaptersFragment.setupAdapter. HTTP failure, a success value
 * other than "true" and a missing success key each stop the shimmer and show a toast, while
 * malformed JSON closes the host activity.
 */
package app.course.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.model2.ChapterLearn;
import app.model2.ChapterList;
import app.model2.ChapterPractice;

import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseChaptersHandler extends TextHttpResponseHandler {
    /**
     * All results are written into this fragment's public fields, so the handler keeps a reference
     * to it for as long as the request is pending.
     */
    public final CourseChaptersFragment fragment;

    public CourseChaptersHandler(CourseChaptersFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Hides only the shimmer; the loading dialog shown by onCreateView is not dismissed on
        // this path.
        CourseChaptersFragment.hideLoading(fragment);
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(CourseChaptersFragment.TAG, "onSuccess: loadCourse " + responseString);
        try {
            // A body that is not a JSON object throws JSONException, which is handled by the catch
            // at the end.
            JSONObject jsonResponse = new JSONObject(responseString.toString());

            if (jsonResponse.has("success")) {
                String success = jsonResponse.getString("success");
                // Only the text "true" counts as success; any other value takes the "Coming Soon"
                // branch.
                if (success.equals("true")) {


                    // A successful reply without a CHAPTERLIST array throws JSONException, which
                    // closes the activity.
                    JSONArray jsonArray = jsonResponse.getJSONArray("CHAPTERLIST");
                    JSONObject learnPracticeObject = null;
                    // Clearing makes modelList hold only this reply's section; learnList and
                    // practiceList were already cleared in loadCourseChapters before the request
                    // was sent.
                    if (!fragment.modelList.isEmpty()) {
                        fragment.modelList.clear();
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        learnPracticeObject = jsonArray.getJSONObject(i);

                        // Set once per entry, so after the loop it holds the last entry's
                        // chapter_id; with an empty array it keeps its earlier value.
                        fragment.chapterIdCurrent = learnPracticeObject.getString("chapter_id");
                        // In learn mode, an entry without chapter_learn fails this test and also
                        // fails the else-if, which needs practice mode, so it adds nothing.
                        if (learnPracticeObject.has("chapter_learn") && !fragment.isPractice.equals("true")) {
                            JSONArray learncyaniddata = learnPracticeObject.getJSONArray("chapter_learn");
                            if (learncyaniddata != null) {
                                for (int k = 0; k < learncyaniddata.length(); k++) {
                                    JSONObject jsonObject = learncyaniddata.getJSONObject(k);
                                    // Each item must carry every field read below; a missing one
                                    // throws JSONException and aborts the whole reply.
                                    String isdata = jsonObject.getString("isdata");
                                    if (isdata.equals("true")) {
                                        String learnId = jsonObject.getString("learn_id");
                                        String chapterId = jsonObject.getString("chapter_id");
                                        String chapterName = jsonObject.getString("chapter_name");
                                        String chapterLearnName = jsonObject.getString("chapter_learn_name");
                                        String learnImgUrl = jsonObject.getString("learn_thumb");
                                        String isClickable = jsonObject.getString("isclickable");

                                        ChapterLearn chapterLearn = new ChapterLearn(1);
                                        chapterLearn.chapterLearnName = chapterLearnName;
                                        chapterLearn.learnId = learnId;

                                        // Items from all CHAPTERLIST entries accumulate in one
                                        // list, in reply order.
                                        fragment.learnList.add(chapterLearn);

                                    } else {
                                        Log.e(CourseChaptersFragment.TAG, "onSuccess: no learn data");
                                    }

                                }
                            }
                        } else if (learnPracticeObject.has("chapter_practice") && fragment.isPractice.equals("true")) {
                            // Practice mode reads only chapter_practice; items whose isdata is not
                            // "true" are skipped without a log line.
                            JSONArray practiceyaniddata = learnPracticeObject.getJSONArray("chapter_practice");
                            if (practiceyaniddata != null) {
                                for (int l = 0; l < practiceyaniddata.length(); l++) {
                                    JSONObject jsonObject = practiceyaniddata.getJSONObject(l);
                                    String isdata = jsonObject.getString("isdata");
                                    if (isdata.equals("true")) {
                                        String practiceId = jsonObject.getString("practice_id");
                                        String chapterId = jsonObject.getString("chapter_id");
                                        String practiceName = jsonObject.getString("chapter_practice_name");
                                        String chapterName = jsonObject.getString("chapter_name");
                                        String practiceType = jsonObject.getString("practice_thumb");
                                        String isClickable = jsonObject.getString("isclickable");


                                        // The builder receives six fields from the item before
                                        // build() creates the ChapterPractice.
                                        ChapterPractice.ChapterPracticeBuilder builder = new ChapterPractice.ChapterPracticeBuilder(2);
                                        builder.practiceName = practiceName;
                                        builder.practiceId = practiceId;
                                        builder.chapterId = chapterId;
                                        builder.chapterName = chapterName;
                                        builder.practiceType = practiceType;
                                        builder.isClickable = isClickable;
                                        ChapterPractice chapterPractice = builder.build();

                                        fragment.practiceList.add(chapterPractice);
                                    }
                                }
                            }
                        }
                    }
                    // After the loop exactly one ChapterList is added, holding the list for the
                    // current mode and null for the other. For example, isprac "true" with two
                    // chapters of three valid practice items each gives modelList one entry whose
                    // practice list has six items.
                    if (fragment.isPractice.equals("true")) {
                        ChapterList chapterPracticeList = new ChapterList(2);
                        chapterPracticeList.chapterLearnList = null;
                        chapterPracticeList.chapterPracticeList = fragment.practiceList;
                        fragment.modelList.add(chapterPracticeList);
                    } else {
                        ChapterList chapterLearnList = new ChapterList(3);
                        chapterLearnList.chapterPracticeList = null;
                        chapterLearnList.chapterLearnList = fragment.learnList;
                        fragment.modelList.add(chapterLearnList);
                    }
                    // Passes the fragment's own lists by reference; setupAdapter then dismisses
                    // the dialog and hides the shimmer.
                    CourseChaptersFragment.setupAdapter(fragment, fragment.practiceList, fragment.learnList, fragment.modelList);

                } else {
                    // The server answered but did not report success, so the loading state ends
                    // and no adapter is attached.
                    fragment.loadingDialog.dismiss();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                    }
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                }

            } else {
                // A reply without a success key ends the loading state and shows a generic error
                // toast.
                fragment.shimmerLayout.setVisibility(View.GONE);
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                }
                fragment.loadingDialog.dismiss();
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // Reached when the body is not JSON or a required field is missing. After cleaning up
            // the loading state, the host activity is closed.
            fragment.shimmerLayout.setVisibility(View.GONE);
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
            }
            fragment.loadingDialog.dismiss();
            e.printStackTrace();
            fragment.getActivity().finish();
        }
    }
}

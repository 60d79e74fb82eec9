/*
 * Turns the reply to the chapter test-list request sent by SubjectInfoFragment.loadSubjectInfo
 * into screen state. It parses the JSON body, refills the fragment's testList and hands the list
 * to SubjectInfoFragment.setupTestList. It writes straight into the fragment's public fields and
 * calls getActivity(), so it expects the fragment to still be attached when the reply arrives.
 */
package app.course.ui;

import android.widget.Toast;

import app.logging.LogUtil;
import app.util.AppUtils;

import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCourseHandler extends TextHttpResponseHandler {

    public final SubjectInfoFragment fragment;

    public LoadCourseHandler(SubjectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


        // Only the shimmer is stopped here; finishing the activity then closes the screen, since
        // no list can be shown.
        SubjectInfoFragment.dismissLoading(fragment);
        fragment.getActivity().finish();
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.logConcat("onSuccess: loadCourse ", responseString, SubjectInfoFragment.TAG);

        try {

            JSONObject jsonObject = new JSONObject(responseString.toString());

            // org.json's getString returns "true" for both a boolean true and the string "true".
            // Any other value, such as false, keeps the screen open with a Coming Soon toast,
            // while a body with no success key closes it.
            if (jsonObject.has("success")) {
                if (jsonObject.getString("success").equals("true")) {
                    JSONArray testlist_array = jsonObject.getJSONArray("TESTLIST");


                    // Clearing first means a repeated load replaces the list instead of appending
                    // to it.
                    if (!fragment.testList.isEmpty())
                        fragment.testList.clear();


                    AppUtils.parseTests(testlist_array, fragment.testList);
                    SubjectInfoFragment.setupTestList(fragment, fragment.testList, "");

                } else {
                    fragment.loadingDialog.dismiss();
                    fragment.hideLoading();
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();

                }

            } else {
                fragment.loadingDialog.dismiss();
                fragment.hideLoading();
                fragment.getActivity().finish();

                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }


        } catch (JSONException e) {
            fragment.getActivity().finish();
            fragment.loadingDialog.dismiss();
            e.printStackTrace();

            fragment.hideLoading();
        }

    }

}

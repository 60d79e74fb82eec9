/*
 * Handles the subject-list response. A body whose "success" value reads "true" has its SUBJECT
 * array parsed into the fragment's own subjects list, which is then shown through populateList.
 * Every other outcome shows a toast with its own message and leaves the shown list as it was. HTTP
 * failures show the "Error No: 13" toast.
 */
package app.subjects;

import android.widget.Toast;

import app.logging.LogUtil;
import app.util.AppUtils;

import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectsResponseHandler extends TextHttpResponseHandler {
    public final SubjectListFragment fragment;
    public SubjectsResponseHandler(SubjectListFragment subjectListFragment) {
        super();
        this.fragment = subjectListFragment;
    }
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Any transport or HTTP error lands here, and only a toast is shown.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSuccess(int statuscode, Header[] headers, String response) {
        LogUtil.log("onSuccess: loadCourse ", response, "RecyclerViewFragment");
        try {
            JSONObject jsonObject11 = new JSONObject(response.toString());

            if (jsonObject11.has("success")) {
                // getString coerces the value, so both a JSON boolean true and the string "true"
                // pass this check.
                if (jsonObject11.getString("success").equals("true")) {
                    // A missing or non-array SUBJECT throws before the clear below, so the old
                    // list survives and the catch shows its toast.
                    JSONArray mMODULE_detailsJsonArray = jsonObject11.getJSONArray("SUBJECT");

                    //empty existing list
                    if (!fragment.subjects.isEmpty()) {
                        // Cleared in place because the fragment and any existing adapter hold this
                        // same list object.
                        fragment.subjects.clear();
                    }
                    AppUtils.parseSubjects(mMODULE_detailsJsonArray, fragment.subjects);
                    // populateList builds a new adapter over the refilled list, which also resets
                    // the selection.
                    fragment.populateList(fragment.subjects);
                } else {
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e1) {
            // A malformed body is printed and reported with a toast; the current list is kept.
            e1.printStackTrace();
            Toast.makeText(MyApplication.instance, "Oops Something Went Wrong", Toast.LENGTH_LONG).show();
        }
    }
}

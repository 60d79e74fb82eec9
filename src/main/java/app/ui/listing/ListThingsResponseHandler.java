/*
 * Parses the list screen's COMMONDETAILS response into material details, material sources and
 * video info. It builds a new ChapterMultiAdapter from them plus intent extras and refreshes the
 * activity's list. HTTP failures and a missing success flag show error toasts, and a non-true flag
 * shows a coming-soon toast. Malformed JSON is only printed.
 */
package app.ui.listing;

import android.widget.Toast;

import app.chapter.adapter.ChapterMultiAdapter;
import app.logging.LogUtil;
import app.model2.MaterialDetail;
import app.model2.MaterialSource;
import app.model2.VideoInfo;
import app.util.AppUtils;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.ListThingsActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListThingsResponseHandler extends TextHttpResponseHandler {
    public final ListThingsActivity activity;

    public ListThingsResponseHandler(ListThingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.d("onSuccess: loadCourse ", responseString, "ListThingsActivity");
        try {
            JSONObject responseObject = new JSONObject(responseString.toString());
            if (responseObject.has("success")) {
                String responseStatus = responseObject.getString("success");
                // getString turns a JSON boolean into its text, so both true and "true" pass.
                if (responseStatus.equals("true")) {
                    // The array is fetched before the clear. If COMMONDETAILS is missing, the
                    // exception skips the clear and the earlier items are left untouched.
                    JSONArray commonDetailArray = responseObject.getJSONArray("COMMONDETAILS");
                    if (!activity.items.isEmpty())
                        activity.items.clear();

                    // items is the activity's own list, filled in place, while materials and
                    // videos are fresh lists held only by the new adapter.
                    ArrayList<MaterialDetail> items = activity.items;
                    ArrayList<MaterialSource> materials = new ArrayList<>();
                    ArrayList<VideoInfo> videos = new ArrayList<>();
                    AppUtils.parseDashboardVideos(commonDetailArray, items, materials, videos);
                    // The adapter is replaced on every successful response. The startcolor and
                    // whichclass extras come from the launching intent and are null if it did not
                    // set them.
                    activity.adapter = new ChapterMultiAdapter(items, activity, activity.previousName, activity.getIntent().getStringExtra("startcolor"), "", videos, materials, "", activity.getIntent().getStringExtra("whichclass"));
                    activity.refreshList();

                } else {
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // No toast is shown here, so a malformed body leaves the screen as it was.
            e.printStackTrace();
        }
    }
}

/*
 * Handles the HTTP response that loads paid material for the details activity. On a "true" success
 * it refills the activity's shared materialList from the PAYMENTPRACTICEMOREMATERIALS array and
 * passes that list to populateDetails. Any other outcome only shows a toast or prints an error.
 */
package app.purchase.handlers;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.purchase.PaidMaterialDetailsActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.util.AppUtils;

import app.logging.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaidMaterialLoadHandler extends TextHttpResponseHandler {
    public final PaidMaterialDetailsActivity activity;

    public PaidMaterialLoadHandler(PaidMaterialDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request only shows a toast; the list and the screen stay as they were.
     */
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String response) {
        LogUtil.log("onSuccess: loadCourse ", response, "PaidMaterialDetails ");
        try {
            JSONObject jObject = new JSONObject(response.toString());
            if (jObject.has("success")) {
                // Only the exact string "true" counts. Any other success value shows "Coming Soon"
                // and leaves the list untouched.
                if (jObject.getString("success").equals("true")) {

                    JSONArray jcourcelist = jObject.getJSONArray("PAYMENTPRACTICEMOREMATERIALS");
                    // The array is fetched before this clear, so a response without
                    // PAYMENTPRACTICEMOREMATERIALS throws first and keeps the old items. Clearing
                    // makes a repeated load replace the items instead of appending to them.
                    if (!activity.materialList.isEmpty()) activity.materialList.clear();
                    AppUtils.parseCurrentItems(jcourcelist, activity.materialList);
                    this.activity.populateDetails(activity.materialList);

                } else {
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();

                }

            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Parse errors are only printed. No toast appears and populateDetails is not called.
            e.printStackTrace();
        }
    }
}

/*
 * Turns the reward history response into RewardEntry items for SharenEarnActivity. With success
 * "true" and status "1", each element of rewardpoints becomes an entry of item type 1. Entries
 * whose next point value is not "0" are appended to activity.rewardHistory, and the list is then
 * handed to updateHistory. A network failure, an unsuccessful reply or any exception while parsing
 * shows a toast and finishes the activity. A successful reply without rewardpoints changes
 * nothing.
 */
package app.refer.handlers;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.refer.SharenEarnActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.reward.RewardEntry;
import app.util.AppUtils;

public class RewardsResponseHandler extends TextHttpResponseHandler {

    public final SharenEarnActivity activity;

    public RewardsResponseHandler(SharenEarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        System.out.print("LOADREWARD" + responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString.toString());
            if (jsonObject.has("success")) {
                String res_id = jsonObject.getString("success");
                // status is required whenever success is present; if it is missing, getString
                // throws and the catch closes the screen.
                String status = jsonObject.getString("status");
                if (res_id.equals("true") && status.equals("1")) {
                    if (jsonObject.has("rewardpoints")) {
                        JSONArray dataJsonArray = jsonObject.getJSONArray("rewardpoints");
                        // New entries are appended without clearing, so rewardHistory keeps
                        // whatever it held before this response.
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject c = dataJsonArray.getJSONObject(i);
                            // All eight fields are read with getString, so an entry missing any of
                            // them throws and the catch closes the screen.
                            String reward_id = c.getString("reward_id");
                            String reward_type = c.getString("reward_type");
                            String user_id = c.getString("user_id");
                            String user_email = c.getString("user_email");
                            String user_current_point = c.getString("user_current_point");
                            String user_next_point = c.getString("user_next_point");
                            String remark = c.getString("remark");
                            String time_date = c.getString("time_date");

                            RewardEntry rewardEntry = new RewardEntry();

                            rewardEntry.remark = remark;
                            rewardEntry.timeDate = time_date;
                            rewardEntry.userNextPoint = user_next_point;
                            rewardEntry.itemType = 1;
                            rewardEntry.rewardType = reward_type;

                            // The check compares exact text. "0" is dropped, while "0.0" or "00"
                            // would be kept.
                            if (!rewardEntry.userNextPoint.equals("0"))
                                activity.rewardHistory.add(rewardEntry);
                        }
                        activity.updateHistory(activity.rewardHistory);

                    }
                } else {
                    AppUtils.showLongToast(activity, "OOps Somthing Went Wrong!!!");
                    activity.finish();
                }
            } else {
                AppUtils.showLongToast(activity, "OOps Somthing Went Wrong!!!");
                activity.finish();
            }
        } catch (Exception e) {
            AppUtils.showLongToast(activity, "OOps Somthing Went Wrong!!!");
            activity.finish();
        }

    }
}

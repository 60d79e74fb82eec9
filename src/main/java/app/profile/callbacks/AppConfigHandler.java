/*
 * Turns the server's user-details response into UserConfig objects and fills the profile screen
 * from the first one. onSuccess parses the "USERDETAILS" array into activity.userConfigs,
 * collecting topic names into the shared activity.topicList along the way. The first entry's
 * status then decides the outcome: "1" fills the form, wires the birthday picker and avatar, and
 * hands over to ProfilePagerActivity.fetchUserTypes. Other statuses dismiss the progress dialog,
 * some with the server message. All state lives in the activity's public fields, so this handler
 * must run while that activity and its views exist.
 */
package app.profile.callbacks;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Toast;

import app.logging.LogUtil;
import app.model2.UserConfig;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;
import app.notification.model.TopicData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.profile.ProfilePagerActivity;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles successful/failed retrieval of user's app configuration.
 */
public class AppConfigHandler extends TextHttpResponseHandler {

    /**
     * Screen whose public fields are read and written directly: the progress dialog, the lists,
     * the form inputs and the calendar.
     */
    private final ProfilePagerActivity activity;
    /**
     * Source of the saved module name and the avatar drawable id used when the form is filled.
     */
    private final SharedPreferences preferences;

    public AppConfigHandler(ProfilePagerActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * A transport or HTTP failure is the only case here that closes the screen. JSON problems in
     * onSuccess leave it open.
     */
    @Override
    public void onFailure(int statusCode,  Header[] headers,  String responseString,  Throwable throwable) {
        activity.progressDialog.dismiss();
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13",
                Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode,  Header[] headers,  String responseString) {

        LogUtil.log("onSuccess: getAppConfig ", responseString, ProfilePagerActivity.TAG);

        final JSONObject jObject;

        try {
            // Any parse error from here on, including a missing required key, jumps to the catch
            // block at the end.
            jObject = new JSONObject(responseString.toString());
            // There are three outcomes. A "success" of "true" parses users. Any other "success"
            // value shows "Coming Soon". A missing key shows error 2.
            if (jObject.has("success")) {
                String success = jObject.getString("success");
                if (success.equals("true")) {

                    // A missing "USERDETAILS" array throws and ends in the catch block.
                    JSONArray resultArray = jObject.getJSONArray("USERDETAILS");

                    // Both lists are cleared so that a repeated response replaces the previous
                    // users and topics instead of appending to them.
                    if (!activity.userConfigs.isEmpty()) {
                        activity.userConfigs.clear();
                    }

                    if (!activity.topicList.isEmpty()) {
                        activity.topicList.clear();
                    }

                    for (int i = 0; i < resultArray.length(); i++)
                    {
                        JSONObject userDetail = resultArray.getJSONObject(i);
                        // Every key read with getString is required. One missing key in any
                        // element throws, and the lists stay partly filled up to that element.
                        String customerId = userDetail.getString("customer_id");
                        String firstName = userDetail.getString("first_name");
                        String mobile = userDetail.getString("mobile");
                        String email = userDetail.getString("email");
                        String token = userDetail.getString("token");
                        String imei = userDetail.getString("imei");
                        String androidId = userDetail.getString("android_id");
                        String currentReward = userDetail.getString("current_reward");
                        String status = userDetail.getString("status");
                        String message = userDetail.getString("message");
                        String paytmConf = userDetail.getString("paytm_conf");
                        String promo = userDetail.getString("promo");
                        String address = userDetail.getString("address");
                        String gender = userDetail.getString("gender");
                        String birthday = userDetail.getString("birthday");


                        // "TOPICNAMES" is optional. If it is absent or empty, this element adds no
                        // topics.
                        if(userDetail.has("TOPICNAMES")) {

                            if(userDetail.getJSONArray("TOPICNAMES").length()!=0) {

                                JSONArray topicsArray = userDetail.getJSONArray("TOPICNAMES");
                                Log.e(ProfilePagerActivity.TAG,"onSuccess: TOPICNAMES:"+topicsArray.length());
                                Log.e(ProfilePagerActivity.TAG,"onSuccess: TOPICNAMES:"+topicsArray.toString());

                                for (int y = 0; y < topicsArray.length(); y++) {
                                    JSONObject topicObject = topicsArray.getJSONObject(y);
                                    // Each topic object adds one TopicData that carries only its
                                    // name.
                                    String topicName = AppUtils.optString(topicObject, "topic_name");

                                    TopicData topic=new TopicData();
                                    topic.topicName=topicName;
                                    // Topics from every user element accumulate in the same
                                    // activity.topicList, in array order.
                                    activity.topicList.add(topic);

                                }
                            }
                        }




                        UserConfig.UserConfigBuilder builder = new UserConfig.UserConfigBuilder();
                        // The builder is given the activity's list itself, not a per-user list.
                        // Every UserConfig built in this loop refers to that one list, which later
                        // elements keep extending.
                        builder.modelTopics = activity.topicList;
                        // "whatsapp_no" is read through AppUtils.optString rather than getString
                        // like the required keys above.
                        builder.whatsappNo = AppUtils.optString(userDetail, "whatsapp_no");
                        builder.promo = promo;
                        builder.androidId = androidId;
                        builder.currentReward = currentReward;
                        builder.birthday = birthday;
                        builder.customerId = customerId;
                        builder.gender = gender;
                        builder.address = address;
                        builder.email = email;
                        builder.firstName = firstName;
                        builder.message = message;
                        builder.imei = imei;
                        builder.status = status;
                        builder.mobile = mobile;
                        builder.paytmConf = paytmConf;
                        builder.token = token;
                        UserConfig curUserConfig = builder.build();



                        // One UserConfig is added per array element, so index 0 is the first
                        // element of "USERDETAILS".
                        activity.userConfigs.add(curUserConfig);
                    }

                    // An empty USERDETAILS array only dismisses the dialog. Only the first entry
                    // drives the UI.
                    if (activity.userConfigs.isEmpty()) {
                        activity.progressDialog.dismiss();
                        return;
                    }
                    UserConfig config = activity.userConfigs.get(0);

                    // The name is shown capitalised first. The status "1" branch below overwrites
                    // it with the raw first name.
                    activity.userNameText.setText(AppUtils.capitalizeWords(config.firstName));
                    // The module name comes from saved preferences, or an empty string if none was
                    // stored.
                    activity.currentModuleText.setText(preferences.getString("str_modulesname", ""));

                    // Status strings "0", "1" and "2" map to 0, 1 and 2. Any other value leaves
                    // -1, which only dismisses the dialog below.
                    int result = -1;
                    switch (config.status) {
                        case "0":
                            result = 0;
                            break;
                        case "1":
                            result = 1;
                            break;
                        case "2":
                            result = 2;
                            break;
                        default:
                            break;
                    }
                    // Statuses 0 and 2 behave the same way: they dismiss the dialog and toast the
                    // server's message.
                    switch (result) {
                        case 0:
                            activity.progressDialog.dismiss();
                            Toast.makeText(MyApplication.getInstance(), "" + config.message, Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            // Status 1 fills every form field from the config. This branch does
                            // not dismiss the progress dialog; it ends by calling fetchUserTypes.
                            activity.userNameText.setText(config.firstName);
                            activity.firstNameInput.setText(AppUtils.capitalizeWords(config.firstName));
                            activity.addressInput.setText(config.address);
                            activity.mobileInput.setText(config.mobile);
                            activity.birthdayInput.setText(config.birthday);

                            // The picker's zero-based month maps directly onto Calendar.MONTH.
                            // updateBirthdayField then renders the stored date into the field.
                            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    activity.calendar.set(Calendar.YEAR, year);
                                    activity.calendar.set(Calendar.MONTH, monthOfYear);
                                    activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                    activity.updateBirthdayField();
                                }

                            };
                            // The picker opens when the touch is released and is preset from
                            // activity.calendar, so reopening it shows the last date picked.
                            activity.birthdayInput.setOnTouchListener(new BounceTouchListener() {
                                @Override
                                public void onRelease() {

                                    new DatePickerDialog(activity, date, activity.calendar
                                            .get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH),
                                            activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
                                }
                            });

                            activity.emailInput.setText(config.email);
                            activity.selectedGender = config.gender;
                            // Only "male", ignoring case, checks the male button. For example,
                            // "Male" selects gen_male, while "female" or "" selects gen_female.
                            activity.genderGroup.check(activity.selectedGender.equalsIgnoreCase("male") ? R.id.gen_male : R.id.gen_female);

                            activity.currentModuleText.setText(preferences.getString("str_modulesname",""));

                            Log.e(ProfilePagerActivity.TAG, "clickOnItem 1: "+preferences.getInt("avatarimg", R.drawable.avatar2) );

                            // The avatar is a drawable resource id saved under "avatarimg", with
                            // avatar2 when none is saved. Glide loads it through the application
                            // context.
                            RequestBuilder<Drawable> request = Glide.with(activity.getApplicationContext())
                                    .load(Integer.valueOf(preferences.getInt("avatarimg", R.drawable.avatar2)));
                            // The avatar is cropped to a circle, and profileic shows while the
                            // image loads.
                            request.apply(RequestOptions.circleCropTransform());
                            request.apply(new RequestOptions().placeholder(R.drawable.profileic));
                            request.into(activity.profileImage);

                            // Runs only after the form is filled, so the next step starts from a
                            // populated screen.
                            ProfilePagerActivity.fetchUserTypes(activity);

                            break;
                        case 2:
                            activity.progressDialog.dismiss();
                            Toast.makeText(MyApplication.getInstance(), "" + config.message, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            activity.progressDialog.dismiss();
                            break;
                    }
                } else {
                    // A success value other than "true" shows "Coming Soon"; the screen stays open
                    // and the dialog is dismissed.
                    activity.progressDialog.dismiss();
                    Toast.makeText(MyApplication.instance, "Coming Soon",
                            Toast.LENGTH_LONG).show();

                }

            } else {

                // A response without a "success" key shows error 2 and leaves the screen open.
                activity.progressDialog.dismiss();
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2",
                        Toast.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            // Malformed JSON or a missing required key is printed and the dialog is dismissed;
            // the screen stays up.
            e.printStackTrace();
            activity.progressDialog.dismiss();
            Toast.makeText(MyApplication.instance, "Oops Something Went Wrong",
                    Toast.LENGTH_SHORT).show();
        }
    }

}

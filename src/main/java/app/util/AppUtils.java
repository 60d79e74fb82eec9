package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.model.QuestionSet;
import app.model.TestSummary;
import app.model.course.CourseDetails;
import app.model.subject.SubjectSummary;
import app.model.testresult.TestQuestion;
import app.model.testresult.TestResult;
import app.model2.CourseInfo;
import app.model2.CurrentProduct;
import app.model2.MaterialDetail;
import app.model2.MaterialSource;
import app.model2.ModuleBrief;
import app.model2.ModuleDetail;
import app.model2.ModuleInfo;
import app.model2.MoreResource;
import app.model2.PurchaseRecord;
import app.model2.SubjectColor;
import app.model2.SubjectModule;
import app.model2.SubjectPrice;
import app.model2.TypeInfo;
import app.model2.VideoInfo;

import com.bumptech.glide.Glide;
import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * App-wide settings and helpers: server URLs, payment settings, dashboard row types, JSON parsers
 * for the model classes, and small UI helpers.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * Base address of the backend, read once from the System property "learningapp.server". Every
     * URL below is derived from it.
     */
    private static final String serverUrl = withSlash(System.getProperty("learningapp.server", "http://localhost:8080/"));

    /** The one API endpoint; the action is chosen by a flag key in the request parameters. */
    public static final String apiUrl = serverUrl + "api";
    /** Promo-code checks are API actions too (flag "promocode"). */
    public static final String GET_PROMO_API_URL = apiUrl;
    public static final String promoCheckUrl = apiUrl;
    /** Paytm checksum generation; the reply JSON carries CHECKSUMHASH. */
    public static final String checksumUrl = serverUrl + "checksum";
    /** Base that relative media paths (thumbs, question images, local videos) are appended to. */
    public static final String controllerUrl = serverUrl + "media/";

    // Payment settings for the Paytm stand-in: plain test values, no secrets.
    /** Default MID (merchant id) until getconfig stores the server's value under "strmid". */
    public static final String paytmMerchantKey = "TESTMERCHANT";
    /** Value of the Paytm WEBSITE parameter. */
    public static final String paytmEnvironment = "WEBSTAGING";
    /** The order id is appended to form the Paytm CALLBACK_URL. */
    public static final String paytmCallbackUrl = serverUrl + "paytm/callback?ORDER_ID=";
    /** true selects the Paytm staging service, false the production one. */
    public static boolean isBusy = true;

    // SharedPreferences keys of the stored module and course names.
    public static final String moduleNameKey = "str_modulesname";
    public static final String courseNameKey = "str_coursename";

    /** Count of opened contents and tests; interstitial ads are shown every AdsThreshold opens. */
    public static int pendingRequests = 0;
    /** WhatsApp help number from getconfig ("whatsapp_no"); empty disables the help card. */
    public static String pendingText = "";

    /** Avatars offered by AvatarAdapter; the chosen drawable id is stored under "avatarimg". */
    public static final int[] avatarIcons = {R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3,
            R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6};

    // Rows of the home dashboard (app.chapter.support.DashboardMultiAdapter), in display order.
    public static final SubjectColor viewTypeDashboard = new SubjectColor(333);   // subject grid
    public static final SubjectColor viewTypeNormal = new SubjectColor(111);      // subjects and modules for sale
    public static final SubjectColor viewTypeBanner = new SubjectColor(1001);     // free videos
    public static final SubjectColor viewTypeGrid = new SubjectColor(1002);       // free test series
    public static final SubjectColor viewTypeList = new SubjectColor(1003);       // last exam results
    public static final SubjectColor viewTypeHeader = new SubjectColor(1000);     // share app
    public static final SubjectColor viewTypeFooter = new SubjectColor(999);      // rate us
    public static final SubjectColor viewTypeCard = new SubjectColor(5);          // WhatsApp help
    // Rows of the buy screen (app.dashboard.adapters.DashboardMultiAdapter).
    public static final SubjectColor viewTypeCategory = new SubjectColor(111);    // slider of items
    public static final SubjectColor viewTypeFeatured = new SubjectColor(222);
    /** Placeholder row of type 4 that stands for one module group in ModuleListAdapter. */
    public static final SubjectModule spacingDecoration = new SubjectModule(4);

    private static final Gson gson = new Gson();
    private static Dialog progressDialog;

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() { return isNetworkAvailable(); }

    public static void runGc() {
        System.gc();
    }

    /** Does nothing. */
    public static void noop() {
    }

    public static void printLog(String message) {
        Log.d(TAG, message);
    }

    /** The value of key, or "" when the object lacks it. */
    public static String optString(JSONObject object, String key) throws JSONException {
        return object.has(key) ? object.getString(key) : "";
    }

    public static String capitalizeWords(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i == 0 || Character.isWhitespace(chars[i - 1])) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
        }
        return new String(chars);
    }

    public static Spanned fromHtmlText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * correct / total as a percentage, cut to at most four characters without a dangling point
     * ("0" when correct is "0").
     */
    public static String getPercentage(String correct, String total) {
        if (correct.equals("0")) {
            return "0";
        }
        return cutPercentage(String.valueOf(Float.parseFloat(correct) / Float.parseFloat(total) * 100));
    }

    /** A formatted percentage cut to at most four characters, without a dangling point. */
    public static String cutPercentage(String percentage) {
        percentage = percentage.length() > 4 ? percentage.substring(0, 4) : percentage;
        return percentage.endsWith(".") ? percentage.substring(0, percentage.length() - 1) : percentage;
    }

    public static int dipToPixels(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPixels(int dp, Context context) { return dipToPixels(context, dp); }

    public static int dpToPx(Context context, float dp) { return dipToPixels(context, dp); }

    /** The drawable resId tinted with color. */
    public static Drawable tintDrawable(Context context, int resId, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /** Loads a URL, a drawable id or any other Glide model into the view. */
    public static void loadImage(Context context, ImageView view, Object model) {
        Glide.with(context).load(model).into(view);
    }

    public static void setTypeface(TextView view, String assetPath) {
        view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), assetPath));
    }

    public static void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /** Shows the shared loading dialog over activity until hideProgress is called. */
    public static void showProgress(Activity activity) {
        hideProgress();
        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.download_via_url);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** Share intent inviting to the app with the user's referral code. */
    public static void shareApp(Context context, String code) {
        String text = "Join me on " + context.getString(R.string.app_name) + " and use my referral code " + code
                + " : https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the store page of packageName, or of this app when it is "". */
    public static void openPlayStore(Context context, String packageName) {
        if (packageName.equals("")) {
            packageName = context.getPackageName();
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void openUpdatePage(Activity activity, String packageName) {
        openPlayStore(activity, packageName);
    }

    /**
     * Records on the server ("viewhistory") that the detail screen of a paid test or material was
     * opened; the reply is only logged.
     */
    public static void sendHistory(String testId, String currentId, String moduleGroupId, String groupId, String type) {
        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        params.put("viewhistory", "");
        params.put("testid", testId);
        params.put("current_id", currentId);
        params.put("mgroup_id", moduleGroupId);
        params.put("groupid", groupId);
        params.put("type", type);
        params.add("email", prefs.getString("str_email", ""));
        params.add("_android_id", prefs.getString("str_androidid", ""));
        RequestSender.postWithData(apiUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                printLog("sendHistory: onFailure " + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                printLog("sendHistory: onSuccess " + responseString);
            }
        });
    }

    // JSON parsers. Items are read by the @SerializedName keys of the model classes; a missing key
    // leaves its field null. Rows get the view type their adapter inflates (1 unless noted).

    private static <T> T fromJson(JSONObject object, Class<T> type) {
        return gson.fromJson(object.toString(), type);
    }

    private static <T> void parseList(JSONArray array, ArrayList<T> list, Class<T> type) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.getJSONObject(i), type));
        }
    }

    public static void parseCategories(JSONArray array, ArrayList<TypeInfo> list) throws JSONException {
        parseList(array, list, TypeInfo.class);
    }

    public static void parseCourses(JSONArray array, ArrayList<CourseInfo> list) throws JSONException {
        parseList(array, list, CourseInfo.class);
    }

    public static void parseModules(JSONArray array, ArrayList<ModuleBrief> list) throws JSONException {
        parseList(array, list, ModuleBrief.class);
    }

    public static void parseModuleGroups(JSONArray array, ArrayList<ModuleInfo> list) throws JSONException {
        parseList(array, list, ModuleInfo.class);
    }

    public static void parseModuleList(JSONArray array, ArrayList<ModuleDetail> list) throws JSONException {
        parseList(array, list, ModuleDetail.class);
    }

    public static void parseSubjectPrices(JSONArray array, ArrayList<SubjectPrice> list) throws JSONException {
        parseList(array, list, SubjectPrice.class);
    }

    public static void parseCurrentItems(JSONArray array, ArrayList<CurrentProduct> list) throws JSONException {
        parseList(array, list, CurrentProduct.class);
    }

    public static void parseTestList(JSONArray array, ArrayList<CourseDetails> list) throws JSONException {
        parseList(array, list, CourseDetails.class);
    }

    /** Subject tiles are type 333 unless the item sets "mviewtype". */
    public static void parseSubjects(JSONArray array, ArrayList<SubjectColor> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            SubjectColor subject = fromJson(object, SubjectColor.class);
            if (!object.has("mviewtype")) {
                subject.viewType = 333;
            }
            list.add(subject);
        }
    }

    public static void parsePurchasedSubjects(JSONArray array, ArrayList<SubjectModule> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            SubjectModule subject = fromJson(array.getJSONObject(i), SubjectModule.class);
            subject.viewType = 1;
            list.add(subject);
        }
    }

    public static void parseTests(JSONArray array, ArrayList<TestSummary> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            TestSummary test = fromJson(array.getJSONObject(i), TestSummary.class);
            test.viewType = 1;
            list.add(test);
        }
    }

    public static void parseTestResults(JSONArray array, ArrayList<TestResult> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            TestResult result = fromJson(array.getJSONObject(i), TestResult.class);
            result.viewType = 1;
            if (result.questions != null) {
                for (TestQuestion question : result.questions) {
                    question.viewType = 1;
                }
            }
            list.add(result);
        }
    }

    /** The whole reply body is one question set with its "QUESTIONSLIST". */
    public static void parseTestQuestions(String json, ArrayList<QuestionSet> list) throws JSONException {
        QuestionSet questionSet = fromJson(new JSONObject(json), QuestionSet.class);
        if (questionSet.questions != null) {
            for (app.model.Question question : questionSet.questions) {
                question.viewType = 1;
            }
        }
        list.add(questionSet);
    }

    public static void parsePurchaseHistory(JSONArray array, ArrayList<PurchaseRecord> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            PurchaseRecord record = fromJson(array.getJSONObject(i), PurchaseRecord.class);
            record.viewType = 1;
            list.add(record);
        }
    }

    public static void parseResources(JSONArray array, ArrayList<MoreResource> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            MoreResource resource = fromJson(array.getJSONObject(i), MoreResource.class);
            resource.itemType = 1;
            list.add(resource);
        }
    }

    public static void parseAnalysis(JSONArray array, ArrayList<SubjectSummary> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            SubjectSummary summary = fromJson(array.getJSONObject(i), SubjectSummary.class);
            summary.itemType = 1;
            list.add(summary);
        }
    }

    /**
     * Each item's "material_video" array is its video list; the first video and the first pdf
     * of item p go to position p of videos and sources, the lists the material adapter reads.
     */
    public static void parseDashboardVideos(JSONArray array, ArrayList<MaterialDetail> details, ArrayList<MaterialSource> sources, ArrayList<VideoInfo> videos) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            MaterialDetail detail = fromJson(array.getJSONObject(i), MaterialDetail.class);
            detail.viewType = 1;
            if (detail.materialVideos == null) {
                detail.materialVideos = new ArrayList<>();
            }
            details.add(detail);
            videos.add(detail.materialVideos.isEmpty() ? new VideoInfo(1) : detail.materialVideos.get(0));
            sources.add(detail.materialPdf == null || detail.materialPdf.isEmpty() ? new MaterialSource(1) : detail.materialPdf.get(0));
        }
    }
}

/*
 * Handles the subject progress report for the dashboard. On a "true" success it passes the module
 * test totals to showProgress, refills the shared subjects list from SUBJECT_ANALYSIS and shows
 * the list when it is non-empty. A request failure, a non-"true" success or any exception closes
 * the dashboard.
 */
package app.report.handlers;

import android.util.Log;

import com.calmelix.ui.activity.progressreport.ProgressReportSubjectDashboard;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.util.AppUtils;

import app.logging.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectReportHandler extends TextHttpResponseHandler {
    public final ProgressReportSubjectDashboard dashboard;

    public SubjectReportHandler(ProgressReportSubjectDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.log("onFailure: responseString",responseString, ProgressReportSubjectDashboard.TAG);
        Log.e(ProgressReportSubjectDashboard.TAG,LogUtil.builder("onFailure: throwable").append(throwable.getMessage()).toString() );
        // Stops the shimmer before finish, in the same order the catch block below uses.
        dashboard.hideShimmer();
        dashboard.finish();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {

        AppUtils.printLog(ProgressReportSubjectDashboard.TAG + ":" + responseString);
        try {
            // Clearing happens before parsing, so any later failure leaves the list empty. The
            // list object itself is kept, not replaced.
            if(dashboard.subjects!=null && !dashboard.subjects.isEmpty()) dashboard.subjects.clear();
            JSONObject jsonObject = new JSONObject(responseString);
            // A missing success field or any value other than the exact string "true" takes the
            // else branch and closes the screen.
            if(jsonObject.has("success")&& jsonObject.getString("success").equals("true")){

                String module_total_chapter = AppUtils.optString(jsonObject,"module_total_chapter");
                String module_total_test = AppUtils.optString(jsonObject,"module_total_test");
                String test_id = AppUtils.optString(jsonObject,"test_id");
                String score = AppUtils.optString(jsonObject,"score");
                String datentime = AppUtils.optString(jsonObject,"datentime");
                String usertype= AppUtils.optString(jsonObject,"usertype");
                String scoresuccesscount = AppUtils.optString(jsonObject,"scoresuccesscount");
                String scorefailcount = AppUtils.optString(jsonObject,"scorefailcount");
                String timetaken = AppUtils.optString(jsonObject,"timetaken");
                String moduleid = AppUtils.optString(jsonObject,"moduleid");
                String subjectid = AppUtils.optString(jsonObject,"subjectid");
                String subject_name = AppUtils.optString(jsonObject,"subject_name");
                String chapterid = AppUtils.optString(jsonObject,"chapterid");
                String chapter_name = AppUtils.optString(jsonObject,"chapter_name");
                String module_total_Given_test = AppUtils.optString(jsonObject,"module_total_given_test");

                // showProgress receives the total count first and the given count second. It runs
                // before SUBJECT_ANALYSIS is read, so the progress is already shown even if that
                // array is missing.
                dashboard.showProgress(module_total_test,module_total_Given_test);

                // getJSONArray throws when the key is absent. Control then goes to the catch,
                // which closes the dashboard after the progress was already shown.
                JSONArray subject_analysis = jsonObject.getJSONArray("SUBJECT_ANALYSIS");
                if(subject_analysis != null) {
                    AppUtils.parseAnalysis(subject_analysis, dashboard.subjects);
                    // showSubjects is skipped when parsing added nothing to the list.
                    if (dashboard.subjects != null && dashboard.subjects.size() != 0) {
                        dashboard.showSubjects(dashboard.subjects);
                    }
                }

            }else{
                AppUtils.showLongToast(dashboard,"Something Went Wrong");
                dashboard.finish();
            }
        } catch (Exception e) {
            dashboard.hideShimmer();
            LogUtil.logException(e, LogUtil.builder("onSuccess: catchc"), ProgressReportSubjectDashboard.TAG);
            dashboard.finish();
        }
    }
}

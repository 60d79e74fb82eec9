package app.learning.client.ui.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.util.AppUtils;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

/**
 * Reads the module and course names that the last config load stored, off the main thread, and
 * shows them in the dashboard header until the server's config replaces them.
 */
public class ConfigLoadTask extends AsyncTask<Void, Void, String> {
    public final DashBoardActivity activity;

    public ConfigLoadTask(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... params) {
        SharedPreferences preferences = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String moduleName = preferences.getString(AppUtils.moduleNameKey, "");
        // Nothing is stored before the first config load.
        if (moduleName.isEmpty()) {
            return null;
        }
        return String.format("%s ( %s )", moduleName, preferences.getString(AppUtils.courseNameKey, ""));
    }

    @Override
    public void onPostExecute(String grade) {
        if (grade != null && activity.gradeText != null) {
            activity.gradeText.setText(grade);
        }
    }
}

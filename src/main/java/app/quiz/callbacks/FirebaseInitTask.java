/*
 * Background task that sets up Firebase for the dashboard. It subscribes to the GLOBAL topic,
 * creates the dashboard's broadcast receiver, requests the instance ID token and configures
 * analytics. It then logs the stored registration id. The two success listeners only log their
 * results. The receiver and the analytics instance are written into the activity's fields.
 */
package app.quiz.callbacks;

import android.os.AsyncTask;

import app.logging.LogUtil;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Provide firebase call task.
 */

public class FirebaseInitTask extends AsyncTask<Void, Void, Void> {
    public final DashBoardActivity activity;

    public FirebaseInitTask(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... params) {
        FirebaseMessaging.getInstance().subscribeToTopic("GLOBAL").addOnSuccessListener(new TopicSubscribedListener(this));
        activity.broadcastReceiver = new DashBoardBroadcastReceiver(this);
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new TokenListener(this));
        activity.analytics = FirebaseAnalytics.getInstance(activity);
        activity.analytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: sessions shorter than 20000 ms are not counted, and
        // 500 ms of inactivity ends a session.
        activity.analytics.setMinimumSessionDuration(20000L);
        activity.analytics.setSessionTimeoutDuration(500L);

        // Mode 0 is private mode; null is logged when no regId has been saved under that
        // preferences file.
        LogUtil.d("Firebase reg id: ",
                activity.getApplicationContext().getSharedPreferences("ah_firebase", 0)
                        .getString("regId", null), "Fire");
        return null;
    }
}

// Stand-in for Firebase Analytics (firebase-analytics 17.2) com.google.firebase.analytics.FirebaseAnalytics. Nothing
// is sent anywhere; the instance keeps the collection and session settings it is given.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private long minimumSessionDurationMillis = 10000L;
    private long sessionTimeoutDurationMillis = 1800000L;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setMinimumSessionDuration(long milliseconds) {
        minimumSessionDurationMillis = milliseconds;
    }

    public synchronized void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDurationMillis = milliseconds;
    }

    @Override
    public synchronized String toString() {
        return "FirebaseAnalytics{collectionEnabled=" + collectionEnabled + ", minimumSessionDuration="
                + minimumSessionDurationMillis + ", sessionTimeoutDuration=" + sessionTimeoutDurationMillis + "}";
    }
}

// Stand-in for Firebase Cloud Messaging (firebase-messaging 20) com.google.firebase.messaging.FirebaseMessaging.
// Topic subscriptions are kept in the app's preferences (the server keeps them for the real SDK), so they last
// across launches; a test reads them with getSubscribedTopics().
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOPICS = "topics";

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance());
    }

    public Task<Void> subscribeToTopic(String topic) {
        updateTopics(app, topic, true);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        updateTopics(app, topic, false);
        return Tasks.forResult(null);
    }

    /** Stand-in only: the topics this installation is subscribed to now. */
    public static Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new HashSet<>(prefs(FirebaseApp.getInstance())
                .getStringSet(KEY_TOPICS, Collections.<String>emptySet())));
    }

    private static synchronized void updateTopics(FirebaseApp app, String topic, boolean subscribe) {
        SharedPreferences prefs = prefs(app);
        Set<String> topics = new HashSet<>(prefs.getStringSet(KEY_TOPICS, Collections.<String>emptySet()));
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        prefs.edit().putStringSet(KEY_TOPICS, topics).apply();
    }

    private static SharedPreferences prefs(FirebaseApp app) {
        return app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

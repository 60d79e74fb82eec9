/*
 * Turns incoming Firebase data messages into local notifications that open the dashboard.
 * onMessageReceived serializes the message's data map to JSON, wraps it in a NotificationPayload
 * stored in the payload field, and then calls showNotification, which reads that field, so the two
 * must run in that order. showNotification picks a variant from the payload type and hands title,
 * text, side icon and optional image to sendNotification, which passes the drawing on to
 * NotificationHelper.
 */
package com.calmelix.fcm.notifications;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import app.notification.NotificationHelper;
import app.notification.model.NotificationPayload;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.gemtoppers.learningapp.R;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Passed through to NotificationHelper and used to register the channel; the channel step is
     * skipped while it is null.
     */
    public NotificationManager notificationManager;
    public NotificationHelper notifier;
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set by onMessageReceived and read by showNotification; null until the first message arrives.
     */
    public NotificationPayload payload=null;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Gson gson = new Gson();
            // Gson turns the string map into a single JSON object string, so NotificationPayload
            // receives one string rather than the map.
            String json = gson.toJson(remoteMessage.getData());
            Log.e(TAG, "json: "+json);
            payload = new NotificationPayload(json);
            showNotification();
        } catch (Exception e) {
            // Any exception from parsing or showing is only logged, so one bad message is dropped
            // instead of crashing the service.
            Log.e(TAG, "onMessageReceived: catch" + e.getMessage());
        }
    }

    public final void clearState() {

    }

    public final void showNotification() {
        // Notification channels exist only from Android O (API 26); older versions skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "admin_channel";
            String CHANNEL_NAME = getString(R.string.notifications_admin_channel_name);
            String CHANNEL_DESCRIPTION = getString(R.string.notifications_admin_channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel adminChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            adminChannel.setDescription(CHANNEL_DESCRIPTION);
            adminChannel.enableLights(true);
            adminChannel.setLightColor(Color.RED);
            adminChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(adminChannel);
            }
        }
        final String TYPE_GEN = "General";
        final String TYPE_IMG = "Image";
        final String TYPE_UPDT = "Update";

        String title = (payload.getTitle());
        String msg = (payload.getMessage());
        String sideImg = (payload.getSideIconUrl());
        String type = payload.getType();
        // Switching on a null type throws NullPointerException, which onMessageReceived catches;
        // "Update" and any unlisted type post nothing.
        switch (type) {
            case TYPE_GEN:
                Log.e(TAG, "handleDataMessage: TYPE_GEN" + TYPE_GEN);
                // General sends an empty string where Image sends the payload's image URL.
                sendNotification(getApplicationContext(), title, msg, new Intent(getApplicationContext(), DashBoardActivity.class), notificationManager,sideImg, "");
                break;
            case TYPE_IMG:
                Log.e(TAG, "handleDataMessage: TYPE_IMG" + TYPE_IMG);
                sendNotification(getApplicationContext(), title, msg, new Intent(getApplicationContext(), DashBoardActivity.class), notificationManager,sideImg ,payload.getImageUrl());
                break;
            case TYPE_UPDT:
                break;
        }
    }
    @SuppressLint("WrongConstant")
    public final void sendNotification(Context context, String title, String message, Intent resultIntent, NotificationManager nManager, String sideimg, String imgUrlString) {
        notifier = new NotificationHelper(context);
        // The intent starts from a service, outside any activity task, so NEW_TASK is needed;
        // CLEAR_TASK clears the existing task so the dashboard opens as its root.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifier.showNotification(title, message, "", resultIntent, nManager, sideimg, imgUrlString);
    }

    @Override
    public void onNewToken(String s) {
        // clearState runs before the base class handles the new token.
        clearState();
        super.onNewToken(s);
    }
}

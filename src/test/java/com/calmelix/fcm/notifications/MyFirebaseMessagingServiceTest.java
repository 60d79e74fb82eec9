/*
 * Sends data messages to MyFirebaseMessagingService as intents built by push(), then reads what it
 * posts through the shadow NotificationManager. setUp starts the test backend so image URLs can
 * point at it. The tests require that "General" posts a text notification with id 100 whose tap
 * opens DashBoardActivity. "Image" must post a big-picture notification with id 101 when its image
 * loads, and fall back to the text notification 100 when it does not. "Update" and unknown types
 * must post nothing.
 */
package com.calmelix.fcm.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    String server;
    Application app;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a data message the way the messaging SDK hands it to the app's service. */
    void push(String type, String imgUrl) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/GLOBAL")
                .putExtra("title", "New chapter")
                .putExtra("message", "Motion is up")
                .putExtra("type", type);
        // When imgUrl is null, no img_url extra is put at all, rather than an empty one.
        if (imgUrl != null) {
            message.putExtra("img_url", imgUrl);
        }
        // startCommand(0, 1) delivers the intent with no flags and a start id of 1, once the
        // service has been created.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void generalPostsTextNotificationThatOpensDashboard() throws Exception {
        push("General", null);

        Notification text = notifications.getNotification(100);
        assertEquals("New chapter", text.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Motion is up", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // its PendingIntent has no mutability flag, which Android 12+ refuses to an app that targets it
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S);
        // send() fires the notification's PendingIntent, and the application's shadow records the
        // activity that this starts.
        text.contentIntent.send();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagePostsBigPictureFromBackendOrFallsBackToText() {
        // This path must exist on the test backend, or the picture extra checked below would be
        // missing.
        push("Image", server + "media/images/physics.png");
        Notification picture = notifications.getNotification(101);
        assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));
        // A successful image post must not also leave a text notification with id 100.
        assertNull(notifications.getNotification(100));

        push("Image", server + "media/images/no_such_image.png");
        // The missing image makes the service post the plain text notification under id 100
        // instead.
        assertEquals("Motion is up", notifications.getNotification(100).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void updateAndUnknownTypesPostNothing() {
        push("Update", null);
        push("Offer", null);
        // Neither push may post anything, so the count stays at 0 after both.
        assertEquals(0, notifications.size());
    }
}

/*
 * Posts status-bar notifications built from a title, message, tap intent and optional image URLs.
 * showNotification picks a big-picture notification when img_url is non-empty and its image
 * downloads, and otherwise hands the caller's builder to showSmallNotification for an inbox-style
 * text notification. Both paths fetch remote icons through loadBitmap, which makes a blocking HTTP
 * request that Android rejects on the main thread. Both paths post to the "admin_channel" channel,
 * creating it first on Android O and later. They use fixed ids, 101 for the picture form and 100
 * for the text form, so a new notification replaces the previous one of the same form.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.gemtoppers.learningapp.R;

import app.logging.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationHelper {
    /**
     * Supplies resources, the notification system service and the PendingIntent owner for every
     * method here.
     */
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns without posting anything when message is null or empty; otherwise resultIntent must
     * be non-null, because its flags are set before any other work.
     */
    @SuppressLint("WrongConstant")
    public void showNotification(String title, String message, String content, Intent resultIntent, NotificationManager mNotificationManager, String side_icon_url, String img_url) {
        Log.e("b.i.a.a.a", "showNotificationMessage: 1");
        Log.e("b.i.a.a.a", "showNotificationMessage: 1 title:" + title);
        Log.e("b.i.a.a.a", "showNotificationMessage: 1 message:" + message);
        if (!TextUtils.isEmpty(message)) {
            Log.e("b.i.a.a.a", "showNotificationMessage: 2");
            // With CLEAR_TOP and SINGLE_TOP, a tap reuses an instance of the target activity
            // already in the task instead of stacking a duplicate on top.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent,
            // so taps on an older notification that held it no longer launch anything.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(context, 0,
                            resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "admin_channel");
            final Uri alarmSound = Uri.parse(LogUtil.newLog("android.resource://")
                    .append(context.getPackageName())
                    .append("/raw/notification")
                    .toString());
            Log.e("b.i.a.a.a", "showNotificationMessage: 2.1:" + img_url);
            // A null or empty img_url takes the text-only path; any other value first tries the
            // big-picture path.
            if (TextUtils.isEmpty(img_url)) {
                Log.e("b.i.a.a.a", "showNotificationMessage: 3");
                int icon = R.mipmap.ic_launcher;
                showSmallNotification(mBuilder, icon, title, message, resultPendingIntent, alarmSound, mNotificationManager, side_icon_url);
                // Besides the notification's own sound, plays the raw "notification1" sound
                // directly; any exception, such as from a null Ringtone, is only printed and the
                // posted notification stays.
                try {
                    Log.e("b.i.a.a.a", "showNotificationMessage: 5");
                    Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notification1");
                    Ringtone r = RingtoneManager.getRingtone(context, notification);
                    r.play();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (img_url != null) {
                    Log.e("b.i.a.a.a", "showNotificationMessage: 6" + img_url);
                    // loadBitmap returns null on any download or decode failure, which sends
                    // control to the text-only fallback below.
                    Bitmap bitmap = loadBitmap(img_url);
                    if (bitmap != null) {
                        Log.e("b.i.a.a.a", "showNotificationMessage: 7");
                        Log.e("b.i.a.a.a", "showNotificationMessage: 8");
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                        bigPictureStyle.setBigContentTitle(title);
                        // Html.fromHtml strips markup for the expanded summary line, while the
                        // collapsed content text set further down keeps the raw message.
                        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
                        bigPictureStyle.bigPicture(bitmap);

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        mBuilder.setTicker(title);
                        mBuilder.setWhen(0);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setColor(context.getResources().getColor(R.color.endcolor));
                        mBuilder.setContentTitle(title);
                        mBuilder.setContentIntent(resultPendingIntent);
                        mBuilder.setSound(alarmSound);
                        mBuilder.setStyle(bigPictureStyle);

                        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        mBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
                        mBuilder.setSmallIcon(R.mipmap.ic_notification);
                        Bitmap bm = null;
                        // Only a URL beginning with "http" (which also covers https) is
                        // downloaded; anything else uses the launcher icon. A failed download
                        // leaves bm null, so no large icon is set.
                        if (!side_icon_url.equals("") && side_icon_url.startsWith("http")) {
                            bm = loadBitmap(side_icon_url);
                        } else {
                            bm = BitmapFactory
                                    .decodeResource(context.getResources(), R.mipmap.ic_launcher);
                        }
                        mBuilder.setLargeIcon(bm);
                        mBuilder.setContentText(message);
                        // Channels exist only from Android O. Creating a channel whose id already
                        // exists only updates its name and description, so the sound, lights and
                        // importance take effect only the first time it is created.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .build();
                            CharSequence adminChannelName = context.getString(R.string.notifications_admin_channel_name);
                            String adminChannelDescription = context.getString(R.string.notifications_admin_channel_description);
                            int adminImportance = NotificationManager.IMPORTANCE_HIGH;

                            NotificationChannel adminChannel;
                            adminChannel = new NotificationChannel("admin_channel", adminChannelName, adminImportance);
                            adminChannel.setSound(alarmSound, audioAttributes);
                            adminChannel.enableLights(true);
                            adminChannel.setLightColor(Color.RED);
                            adminChannel.setDescription(adminChannelDescription);
                            adminChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(adminChannel);

                        }
                        // Fixed id 101 makes each picture notification replace the previous one.
                        notificationManager.notify(101, mBuilder.build());

                    } else {
                        // The image could not be fetched or decoded, so the same builder is reused
                        // for a text-only notification.
                        Log.e("b.i.a.a.a", "showNotificationMessage: 8");
                        showSmallNotification(mBuilder, R.mipmap.ic_launcher, title, message, resultPendingIntent, alarmSound, mNotificationManager, side_icon_url);
                    }

                }
            }

        }
    }


    /**
     * Showing notification with text only
     */

    public final void showSmallNotification(NotificationCompat.Builder mBuilder, int icon, String title, String message, PendingIntent resultPendingIntent, Uri alarmSound, NotificationManager mNotificationManager, String side_icon_url) {
        // Wraps the whole build-and-post sequence so that any exception is logged through
        // LogUtil.logError and nothing is posted. The icon argument is used only as the fallback
        // large icon.
        try {
            Log.e("b.i.a.a.a", "showNotificationMessage: 4");
            Log.e("b.i.a.a.a", "showNotificationMessage: 4.1:" + side_icon_url);
            // An inbox style with a single line shows the full message when expanded, where the
            // collapsed content text may be cut off.
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            mBuilder.setTicker(title);
            mBuilder.setWhen(0);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            // In the vibration pattern the first value is the delay and the second is the
            // vibration length, so this waits 100 ms and then vibrates for 100 ms.
            long[] v = {100, 100};
            mBuilder.setVibrate(v);

            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setSound(alarmSound);

            mBuilder.setStyle(inboxStyle);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setColor(context.getResources().getColor(R.color.endcolor));
            mBuilder.setSmallIcon(R.mipmap.ic_notification);
            Bitmap bm = null;
            // Same rule as the picture path, except that the fallback large icon is the resource
            // passed in as icon.
            if (!side_icon_url.equals("") && side_icon_url.startsWith("http")) {
                bm = loadBitmap(side_icon_url);
            } else {
                bm = BitmapFactory
                        .decodeResource(context.getResources(), icon);
            }
            mBuilder.setLargeIcon(bm);
            mBuilder.setContentText(message);

            // Uses the same "admin_channel" setup as the picture path, so both forms share one
            // user-visible channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                CharSequence adminChannelName = context.getString(R.string.notifications_admin_channel_name);
                String adminChannelDescription = context.getString(R.string.notifications_admin_channel_description);
                int adminImportance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel adminChannel;
                adminChannel = new NotificationChannel("admin_channel", adminChannelName, adminImportance);
                adminChannel.setSound(alarmSound, audioAttributes);
                adminChannel.enableLights(true);
                adminChannel.setLightColor(Color.RED);
                adminChannel.setDescription(adminChannelDescription);
                adminChannel.enableVibration(true);
                notificationManager.createNotificationChannel(adminChannel);
            }

            // Fixed id 100 makes each text notification replace the previous text notification but
            // not a picture notification.
            notificationManager.notify(100, mBuilder.build());
        } catch (Exception e) {
            LogUtil.logError(e, LogUtil.newLog("showSmallNotification: catch:"), "b.i.a.a.a");
        }
    }

    /**
     * Opens an HTTP connection, decodes the response body into a Bitmap and returns it. It returns
     * null when anything throws or when the data is not a decodable image. The connection is
     * always released in the finally block.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the input stream before the finally block disconnects.
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
}

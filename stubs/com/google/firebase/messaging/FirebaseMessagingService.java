// Stand-in for Firebase Cloud Messaging (firebase-messaging 20) com.google.firebase.messaging.FirebaseMessagingService.
// A started intent with the RECEIVE action is delivered to the subclass's onMessageReceived (its extras are the
// message, e.g. a data map put as string extras). The stand-in delivers on the calling (main) thread; the SDK uses a
// worker thread. The stand-in reports no token changes, so onNewToken is never called.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

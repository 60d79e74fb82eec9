/*
 * Base activity that watches network connectivity. On creation it registers itself as the
 * application's connectivity listener and opens the no-internet screen if there is no connection
 * at that moment. It also registers a connectivity broadcast receiver, which onDestroy
 * unregisters. Subclasses get this behaviour by extending it. onConnectionChanged does nothing
 * here, so a subclass can override it to react to later changes.
 */
package app.quiz.callbacks;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.logging.LogUtil;

import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;

/**
 * Checks internet connectivity status and displays connection broken activity.
 */

public class ConnectivityAwareActivity extends AppCompatActivity implements InternetConnectionReceiver.ConnectionListener {
    public static final String TAG = ConnectivityAwareActivity.class.getSimpleName();
    public InternetConnectionReceiver connectionReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().setConnectivityListener(this);
        connectionReceiver = new InternetConnectionReceiver();
        // The check runs once per onCreate. The current activity is not finished and stays beneath
        // the no-internet screen.
        if (!InternetConnectionReceiver.isConnected()) {
            startActivity(new Intent(ConnectivityAwareActivity.this, NoInternetConnectionActivity.class));
        }
        try {
            if (connectionReceiver != null) {
                registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (Exception e) {
            // Registration errors are logged and swallowed, so onCreate completes even if the
            // receiver could not be registered.
            LogUtil.e(e, LogUtil.builder("registerReceiverdata: catch"), TAG);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // the catch logs it instead of letting onDestroy crash.
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {
            LogUtil.e(e, LogUtil.builder("unregisterReceiver: catch"), TAG);
        }
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {

    }
}

package com.calmelix.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calmelix.ui.MyApplication;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION; tells the listener set through
 * MyApplication.setConnectivityListener whether the network is now connected.
 */
public class InternetConnectionReceiver extends BroadcastReceiver {

    /**
     * One listener for the whole app, replaced by each screen that registers.
     */
    public static ConnectionListener connectivityListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        connectivityListener.onConnectionChanged(isConnected());
    }

    /**
     * True when the active network is connected or connecting. Needs MyApplication.onCreate to
     * have run.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectionListener {
        void onConnectionChanged(boolean isConnected);
    }
}

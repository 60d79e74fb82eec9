package app.quiz.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Receives push messages for the open dashboard and shows the message text.
 */
public class DashBoardBroadcastReceiver extends BroadcastReceiver {
    public DashBoardBroadcastReceiver(FirebaseInitTask task) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}

package app.quiz.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Provides new token event handling.
 */

public class TokenListener implements OnSuccessListener<InstanceIdResult> {
    public TokenListener(FirebaseInitTask task) {

    }

    /**
     * Logs the token; nothing is stored here.
     */
    @Override
    public void onSuccess(InstanceIdResult result) {
        InstanceIdResult newtoken = result;
        String regId = newtoken.getToken();
        Log.e("newToken", regId);
    }
}

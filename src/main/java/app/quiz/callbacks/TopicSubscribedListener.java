/*
 * Success listener registered by FirebaseInitTask for the GLOBAL topic subscription. It logs one
 * line and is not called if the subscription fails.
 */
package app.quiz.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Provides firebase subscription success event handling.
 */

public class TopicSubscribedListener implements OnSuccessListener<Void> {
    public TopicSubscribedListener(FirebaseInitTask task) {

    }

    @Override
    public void onSuccess(Void result) {
        Log.e("DashBoardActivity", "onSuccess: topic subscribed ");
    }
}

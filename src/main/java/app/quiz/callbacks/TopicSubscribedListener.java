package app.quiz.callbacks;

import android.util.Log;

import b.k.b.b.k.e_2;

/**
 * Provides firebase subscription success event handling.
 */

public class TopicSubscribedListener implements e_2<Void> {
    public TopicSubscribedListener(FirebaseInitTask task) {

    }

    /**
     * The task argument is not kept; the result carries nothing, so this only logs.
     */
    @Override
    public void a(Void result) {
        Log.e("DashBoardActivity", "onSuccess: topic subscribed ");
    }
}

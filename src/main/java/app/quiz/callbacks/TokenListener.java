package app.quiz.callbacks;

import android.util.Log;

import b.k.b.b.k.e_2;
import b.k.d.m.c1;

/**
 * Provides new token event handling.
 */

public class TokenListener implements e_2<c1> {
    public TokenListener(FirebaseInitTask task) {

    }

    /**
     * Logs the value of field b; nothing is stored here.
     */
    @Override
    public void a(c1 result) {
        c1 newtoken = result;
        String regId = newtoken.b;
        Log.e("newToken", regId);
    }
}

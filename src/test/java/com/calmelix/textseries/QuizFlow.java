package com.calmelix.textseries;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.testing.TestBackend;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** Steps shared by the test-series and quiz tests: an account, finding views by text, a tap on a bounce view. */
public final class QuizFlow {

    private QuizFlow() {
    }

    /** Signs email up with the backend stand-in and keeps it in prefs, as the app's sign-in does. */
    public static void signIn(String email) throws Exception {
        post("cbsc_reg_=&first_name=Tester&email=" + email);
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putString("str_email", email).commit();
    }

    /** Posts a form to the backend stand-in's api and returns the reply. */
    public static String post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestBackend.start() + "api").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** The first shown TextView under root whose text contains text, or null. */
    public static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user lifts a finger off view (the app's bounce views act on release). */
    public static void release(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

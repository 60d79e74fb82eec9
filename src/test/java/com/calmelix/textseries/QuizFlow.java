package com.calmelix.textseries;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.Learners;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps shared by the tests: an account, finding views and their texts, a finger's tap. */
public final class QuizFlow {

    private QuizFlow() {
    }

    /** Whether receiver is registered with the app, as a screen's connection receiver is while it is open. */
    public static boolean listening(BroadcastReceiver receiver) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(registered -> registered.broadcastReceiver == receiver);
    }

    /** Signs email up with the backend stand-in and keeps it in prefs, as the app's sign-in does. */
    public static void signIn(String email) throws Exception {
        TestBackend.post("cbsc_reg_=&first_name=Tester&email=" + email);
        Learners.signedIn(email);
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

    /** The nearest view around the shown text that holds view id: the text's row or card. */
    public static View row(View root, String text, int id) {
        View row = shown(root, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The row at position of a list, once laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A finger taps view: a touch at its centre, dispatched through its window, so that a view lying over it
     * takes the touch. The view must be shown with a size a finger can hit.
     */
    public static void tap(View view) {
        View window = view.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        int[] at = new int[2];
        float x = -1;
        float y = -1;
        // the screen settles (frames drawn, as a screen does, run the scrolls) and the user scrolls to the view,
        // again while it is not on the screen yet
        for (int i = 0; i < 30 || (i < 120 && (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(frame);
            if (i % 30 == 15) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            }
            view.getLocationInWindow(at);
            x = at[0] + view.getWidth() / 2f;
            y = at[1] + view.getHeight() / 2f;
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("not on the screen with a size a finger can hit: " + view + " at " + x + "," + y + (view.isAttachedToWindow() ? "" : " (gone from its window)"));
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

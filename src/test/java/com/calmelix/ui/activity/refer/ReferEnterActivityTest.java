/*
 * Checks the referral-code screen that a newly signed-in user reaches. The cases are a code the
 * server rejects, a code it accepts, a skip the server remembers across sign-ins, and opening the
 * screen with no connection. Each test signs in with its own e-mail address. Only the skip test
 * signs the same address in twice, to see what the server kept.
 */
package com.calmelix.ui.activity.refer;

import static com.calmelix.textseries.QuizFlow.listening;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.ui.activity.loginreg.LoginActivityTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.testing.TestBackend;

import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;
import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.loginreg.LoginActivity;
import com.calmelix.ui.activity.loginreg.LoginActivityTest;
import com.calmelix.ui.activity.loginreg.RegNameSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferEnterActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the backend afresh before it signs anyone in.
        TestBackend.start();
    }

    /** A new user signs in (the server now knows the account), then the referral screen opens. */
    static ReferEnterActivity openAsNewUser(String email) throws Exception {
        LoginActivity login = LoginActivityTest.signIn(email);
        // The referral screen is opened only once the login screen has started its next activity,
        // that is, once the sign-in has completed.
        TestBackend.idleUntil(() -> shadowOf(login).getNextStartedActivity() != null);
        // The screen is built without an intent, so it has no extras to read.
        return Robolectric.buildActivity(ReferEnterActivity.class).setup().get();
    }

    @Test
    public void unknownCodeShowsServerMessageThenValidCodeOpensDashboard() throws Exception {
        ReferEnterActivity refer = openAsNewUser("e-ref-1@example.com");
        refer.referCodeInput.setText("NOSUCH99");
        tap(refer.submitButton);
        // A rejected code only shows the server's message in a toast. The screen stays open and
        // starts nothing, which the next two asserts check.
        TestBackend.idleUntil(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refer.isFinishing());
        assertNull(shadowOf(refer).getNextStartedActivity());

        refer.referCodeInput.setText("ASHA1001");
        tap(refer.submitButton);
        assertEquals(DashBoardActivity.class.getName(), nextScreen(refer));
        assertEquals("Referred Successfully", ShadowToast.getTextOfLatestToast());
        // The flag defaults to false in the read, so this passes only if the accepted code wrote
        // "isrefered" to the "prefs" file.
        assertTrue(refer.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("isrefered", false));
    }

    /** The server keeps the skip: signed in again before registering, the user's dashboard does not ask again. */
    @Test
    public void skipOpensDashboardAndIsNotAskedAgainAfterTheNextSignIn() throws Exception {
        ReferEnterActivity refer = openAsNewUser("e-ref-2@example.com");
        tap(refer.skipButton);
        assertEquals(DashBoardActivity.class.getName(), nextScreen(refer));
        // A skip records "isskkiped" in the same preferences file.
        assertTrue(refer.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("isskkiped", false));

        // Signing in again before registering leads to name selection. A dashboard built
        // afterwards stays open instead of sending the user back to the referral screen.
        assertEquals(RegNameSelectActivity.class.getName(), nextScreen(LoginActivityTest.signIn("e-ref-2@example.com")));
        assertFalse(Robolectric.buildActivity(DashBoardActivity.class).setup().get().isFinishing());
    }

    /** Opened offline, the screen sends the user to the no-internet screen; back from it online, the user can skip. */
    @Test
    public void openedOfflineWorksOnceBackFromTheNoInternetScreen() throws Exception {
        LoginActivity login = LoginActivityTest.signIn("e-ref-3@example.com");
        TestBackend.idleUntil(() -> shadowOf(login).getNextStartedActivity() != null);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the device appear offline. The original network info
        // is kept in online so it can be restored below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<ReferEnterActivity> screen = Robolectric.buildActivity(ReferEnterActivity.class).setup();
        assertEquals(NoInternetConnectionActivity.class.getName(), nextScreen(screen.get()));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // pause, stop, restart and resume replay returning from the no-internet screen. Idling the
        // main looper then runs any work posted on resume, before the skip tap.
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.get().skipButton);
        assertEquals(DashBoardActivity.class.getName(), nextScreen(screen.get()));

        // closed, the screen no longer listens for connection changes
        assertTrue(listening(screen.get().internetReceiver));
        screen.destroy();
        assertFalse(listening(screen.get().internetReceiver));
    }
}

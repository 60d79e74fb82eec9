/*
 * Exercises the login screen against TestBackend. signIn plays the whole Google sign-in round
 * trip: it grants storage permissions, taps the button, builds SignInHubActivity from the intent
 * the screen started, and returns the hub's result to the screen. nextScreen then waits for
 * whatever the screen starts next. The tests cover a known user going on to the dashboard, blocked
 * and suspended accounts being wiped and signed out, both answers to the permission prompt, and
 * the policy link.
 */
package com.calmelix.ui.activity.loginreg;

import static com.calmelix.textseries.QuizFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.gemtoppers.learningapp.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Taps "sign in with Google" on a fresh login screen and signs in as the given account on the sign-in
     * screen; the app then posts cbsc_reg_. Returns the login screen.
     */
    public static LoginActivity signIn(String email) {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions first stops the tap from halting at a permission request,
        // which is what allowingStorageGoesOnToSignIn shows happens otherwise.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.llloginwithgoogle).performClick();
        Intent signInIntent = shadowOf(login).getNextStartedActivity();
        // The signin.email property is set only while the hub is built and is cleared straight
        // after, so no account name carries over to a later sign-in.
        System.setProperty("signin.email", email);
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signInIntent).setup().get();
        System.clearProperty("signin.email");
        // receiveResult hands the hub's result code and intent to the login screen in the way an
        // activity result arrives.
        shadowOf(login).receiveResult(signInIntent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        return login;
    }

    /** Waits for the screen that screen starts next; returns its class name. */
    public static String nextScreen(Activity screen) throws Exception {
        // The wait uses peek, which leaves the intent in the queue; get then removes it, so a
        // later call only sees newer starts.
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registeredUserGoesToDashboard() throws Exception {
        LoginActivity login = signIn("asha.learner@example.com");
        assertEquals(DashBoardActivity.class.getName(), nextScreen(login));
        // The flag is read with a default of false, so the check passes only if the sign-in path
        // wrote true.
        assertTrue(login.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("istypeselected", false));
    }

    @Test
    public void blockedUserSeesServerMessageAndIsWipedAndSignedOut() throws Exception {
        String[][] accounts = {{"blocked.user@example.com", "Your account has been blocked. Please contact support."},
                {"suspended.user@example.com", "Your account is suspended until your details are verified."}};
        for (String[] account : accounts) {
            // The marker file shows the wipe: it exists before sign-in and must be gone once the
            // message toast has shown and three more seconds have passed. createNewFile must
            // return true, so no marker is left over from the previous round of the loop.
            File marker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "marker");
            assertTrue(marker.createNewFile());
            LoginActivity login = signIn(account[0]);
            TestBackend.idleUntil(() -> account[1].equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(marker.exists());
            // Besides the file, the shadow ActivityManager must record cleared user data, silent
            // sign-in must no longer complete, the sign-in layout must be visible again, and no
            // next screen may have started.
            assertTrue(shadowOf(login.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
            assertFalse(Auth.GoogleSignInApi.silentSignIn(login.googleApiClient).isDone());
            assertEquals(View.VISIBLE, login.signInLayout.getVisibility());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void answerToStartUpAskStartsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // Removing this start empties the queue, so the null check below sees only what the denial
        // starts.
        shadowOf(login).getNextStartedActivity();   // the system's ask itself
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});   // the user denies
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void allowingStorageGoesOnToSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.llloginwithgoogle));
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED, one entry per permission. The permissions are
        // also granted on the application shadow, so any later check finds them.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});   // the user allows
        assertEquals(SignInHubActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyLinkOpensPrivacyPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both the policy image and its text must open a view intent whose data ends with the
        // policy page name.
        for (int id : new int[]{R.id.imgpolicy, R.id.txttermsnpolicy}) {
            login.findViewById(id).performClick();
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString().endsWith("/policy.html"));
        }
    }
}

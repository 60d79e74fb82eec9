/*
 * Robolectric tests that run the splash screen, let its timer expire and check which activity it
 * starts next, based on flags stored in the "prefs" shared preferences. Each test starts the test
 * backend and grants storage permissions before it writes any flags. It then builds the splash, so
 * the splash reads whatever flags were set just before.
 */
package com.calmelix.ui.activity.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.dashboard.IntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    Application app;

    /**
     * Runs before every test, so the permissions are already granted when any screen is built.
     */
    @Before
    public void grantStorage() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds a fresh splash and advances the main looper by exactly SPLASH_TIME_MS so its delayed
     * start fires, then returns the started class name. If nothing was started,
     * getNextStartedActivity gives null and the call fails with a NullPointerException rather than
     * an assertion.
     */
    String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME_MS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensIntroThenLaterRunsOpenLogin() {
        assertEquals(IntroActivity.class.getName(), screenAfterSplash());
        // commit writes synchronously, so the second splash sees "appfirst" false and routes to
        // login instead of the intro.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("appfirst", false).commit();
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void signedInRegisteredUserGoesFromLoginOnToDashboard() {
        // These flags mark a user who is past the intro, signed in and has a type chosen. The
        // splash still sends this user to login, and login forwards on to the dashboard.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("appfirst", false)
                .putBoolean("islogged", true).putBoolean("istypeselected", true).commit();
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The test requires login to finish itself once it has forwarded to the dashboard.
        assertTrue(login.isFinishing());
    }
}

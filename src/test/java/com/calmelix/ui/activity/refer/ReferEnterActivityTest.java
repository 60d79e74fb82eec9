package com.calmelix.ui.activity.refer;

import static com.calmelix.ui.activity.loginreg.LoginActivityTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.loginreg.LoginActivity;
import com.calmelix.ui.activity.loginreg.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferEnterActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** A new user signs in (the server now knows the account), then the referral screen opens. */
    static ReferEnterActivity openAsNewUser(String email) throws Exception {
        LoginActivity login = LoginActivityTest.signIn(email);
        TestBackend.idleUntil(() -> shadowOf(login).getNextStartedActivity() != null);
        return Robolectric.buildActivity(ReferEnterActivity.class).setup().get();
    }

    @Test
    public void unknownCodeShowsServerMessageThenValidCodeOpensDashboard() throws Exception {
        ReferEnterActivity refer = openAsNewUser("e-ref-1@example.com");
        refer.referCodeInput.setText("NOSUCH99");
        refer.submitButton.performClick();
        TestBackend.idleUntil(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refer.isFinishing());
        assertNull(shadowOf(refer).getNextStartedActivity());

        refer.referCodeInput.setText("ASHA1001");
        refer.submitButton.performClick();
        assertEquals(DashBoardActivity.class.getName(), nextScreen(refer));
        assertEquals("Referred Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(refer.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("isrefered", false));
    }

    @Test
    public void skipOpensDashboard() throws Exception {
        ReferEnterActivity refer = openAsNewUser("e-ref-2@example.com");
        refer.skipButton.performClick();
        assertEquals(DashBoardActivity.class.getName(), nextScreen(refer));
        assertTrue(refer.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("isskkiped", false));
    }
}

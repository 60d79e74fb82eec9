/*
 * Tests the registration form. A new Google user goes from login to this screen, picks a course, a
 * module and an avatar, fills the fields and submits, and must land on the dashboard with those
 * choices saved in prefs. An empty name, a short mobile number or an age under eight must set a
 * field error and send nothing. submit fakes a press and release on the submit layout and then
 * waits; fill sets all four text fields in one call.
 */
package com.calmelix.ui.activity.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.testing.TestBackend;
import app.ui.effects.AvatarPickerDialog;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.dashboard.Learners;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RegNameSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** A tap on the submit button: it answers on release, after its bounce, and stays disabled 750 ms. */
    static void submit(RegNameSelectActivity reg) {
        // Both events share one uptime stamp and the point (1, 1) inside the layout. The
        // one-second idle outlasts the bounce and the 750 ms disabled spell, so submit calls made
        // back to back each count.
        long now = SystemClock.uptimeMillis();
        reg.submitLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        reg.submitLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The address is always the same, so each validation case differs only in name, mobile or
     * birthday.
     */
    static void fill(RegNameSelectActivity reg, String name, String mobile, String birthday) {
        reg.firstNameField.setText(name);
        reg.mobileField.setText(mobile);
        reg.birthdayField.setText(birthday);
        reg.addressField.setText("4 Lake Road");
    }

    @Test
    public void newUserRegistersAndOpensDashboard() throws Exception {
        LoginActivity login = LoginActivityTest.signIn("e-reg-1@example.com");
        TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toRegistration = shadowOf(login).getNextStartedActivity();
        assertEquals(RegNameSelectActivity.class.getName(), toRegistration.getComponent().getClassName());

        RegNameSelectActivity reg = Robolectric.buildActivity(RegNameSelectActivity.class, toRegistration).setup().get();
        // The spinner adapters exist only after the backend answers; item 1 is the first named
        // entry the test checks.
        TestBackend.idleUntil(() -> reg.courseSpinner.getAdapter() != null);
        assertEquals("Class 10", reg.courseSpinner.getAdapter().getItem(1));
        reg.courseSpinner.setSelection(1);
        // The modules adapter is awaited only after a course has been selected.
        TestBackend.idleUntil(() -> reg.modulesSpinner.getAdapter() != null);
        assertEquals("Science Pack", reg.modulesSpinner.getAdapter().getItem(1));
        reg.modulesSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        reg.findViewById(R.id.img_editavatar).performClick();
        RecyclerView avatars = ((AvatarPickerDialog) ShadowDialog.getLatestDialog()).avatarList;
        // Measuring and laying out the picker's RecyclerView at 600 by 600 creates its children,
        // so getChildAt(2), the third avatar, exists; that choice is later saved as avatar3.
        avatars.measure(0, 0);
        avatars.layout(0, 0, 600, 600);
        avatars.getChildAt(2).performClick();
        fill(reg, "Esha Tester", "9123456780", "05/03/2009");
        reg.findViewById(R.id.gen_female).performClick();
        submit(reg);

        TestBackend.idleUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(DashBoardActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = reg.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The saved ids are type 1 and course 10, and the module is stored by its name rather than
        // an id.
        assertEquals("1", prefs.getString("str_typeid", ""));
        assertEquals("10", prefs.getString("str_courseid", ""));
        assertEquals("Science Pack", prefs.getString("str_modulesname", ""));
        assertEquals(R.drawable.avatar3, prefs.getInt("avatarimg", 0));
        assertTrue(prefs.getBoolean("issubadded", false) && prefs.getBoolean("istypeselected", false));
    }

    @Test
    public void emptyNameShortMobileOrUnderEightShowsFieldErrorAndSendsNothing() {
        Learners.signedIn("e-reg-2@example.com");
        RegNameSelectActivity reg = Robolectric.buildActivity(RegNameSelectActivity.class).setup().get();
        reg.findViewById(R.id.gen_male).performClick();
        // A birthday seven years back is under the age rule, while 05/03/2009 is more than eight
        // years ago and passes.
        Calendar sevenYearsAgo = Calendar.getInstance();
        sevenYearsAgo.add(Calendar.YEAR, -7);

        fill(reg, "", "9123456780", "05/03/2009");
        submit(reg);
        assertEquals(reg.getString(R.string.errorfname), reg.firstNameField.getError().toString());

        // Five digits is too short for a mobile number. The name error from the round before is
        // now null, which shows each submit checks all fields again.
        fill(reg, "Esha Tester", "91234", "05/03/2009");
        submit(reg);
        assertNull(reg.firstNameField.getError());
        assertEquals("Please Enter Your Valid Mobile NO.", reg.mobileField.getError().toString());

        fill(reg, "Esha Tester", "9123456780", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(sevenYearsAgo.getTime()));
        submit(reg);
        assertEquals(reg.getString(R.string.errorBirth), reg.birthdayField.getError().toString());

        // submitParams never gained a submitdetails key, so none of the three submits reached the
        // request.
        assertFalse(reg.submitParams.has("submitdetails"));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }
}

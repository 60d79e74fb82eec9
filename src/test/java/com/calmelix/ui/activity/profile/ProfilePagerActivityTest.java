/*
 * Robolectric test of the profile editor opened from the dashboard. After sign-up, it waits for
 * topic subscriptions to settle, then checks the form is filled from the stored config. It changes
 * the course and then the module, and checks a short mobile number is rejected. It then saves, and
 * checks the stored prefs, the topic subscriptions, the fresh dashboard that is started and the
 * server's copy of the data.
 */
package com.calmelix.ui.activity.profile;

import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.dashboard.Learners;
import com.gemtoppers.learningapp.R;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ProfilePagerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Matches items by equals across the spinner's adapter, selects the first match and idles so
     * anything the selection posts runs. It throws an AssertionError naming the item if the
     * spinner does not offer it.
     */
    static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    @Test
    public void configFillsTheFormThenAChangedCourseAndModuleAreSavedOnAFreshDashboard() throws Exception {
        String email = "f-profile-1@example.com";
        Learners.signUp(email, "priya profile");
        DashBoardActivity dash = Learners.dashboard(email);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The server sends "/topics/allusers" and "/topics/learners"; the app drops the first 8 characters.
        TestBackend.idleUntil(() -> prefs.getBoolean("issubscribed", false) && FirebaseMessaging.getSubscribedTopics().size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("GLOBAL", "allusers", "learners")), FirebaseMessaging.getSubscribedTopics());
        dash.findViewById(R.id.imgprofileupdate).performClick();
        // The profile screen is built from the intent the dashboard started when its profile icon
        // was clicked.
        ProfilePagerActivity profile = Robolectric.buildActivity(ProfilePagerActivity.class,
                shadowOf(dash).getNextStartedActivity()).setup().get();
        // A selected module id of "5" shows the config has loaded, so the form fields can be read.
        TestBackend.idleUntil(() -> "5".equals(profile.selectedModuleId));

        // The name was given in lower case at sign-up and comes back with each word capitalised.
        assertEquals("Priya Profile", profile.firstNameInput.getText().toString());
        assertEquals(email, profile.emailInput.getText().toString());
        assertEquals("9000000001", profile.mobileInput.getText().toString());
        assertEquals("01/01/2008", profile.birthdayInput.getText().toString());
        assertEquals("1 Test Road", profile.addressInput.getText().toString());
        assertEquals(R.id.gen_female, profile.genderGroup.getCheckedRadioButtonId());
        assertEquals("Class 10", profile.courseSpinner.getSelectedItem());
        assertEquals("Science Pack", profile.moduleSpinner.getSelectedItem());

        select(profile.courseSpinner, "Class 9");
        // Changing the course reloads the module list, so the test waits for two entries with
        // "Class 9 Science" second before selecting it.
        TestBackend.idleUntil(() -> profile.moduleSpinner.getCount() == 2 && "Class 9 Science".equals(profile.moduleSpinner.getItemAtPosition(1)));
        select(profile.moduleSpinner, "Class 9 Science");

        // Five digits fail the mobile check; the error is set on the field and the screen stays
        // open.
        profile.mobileInput.setText("12345");
        profile.submitButton.performClick();
        assertEquals("Please Enter Your Valid Mobile NO.", profile.mobileInput.getError().toString());

        profile.mobileInput.setText("9000000002");
        profile.submitButton.performClick();
        // A valid save finishes the screen once the backend replies.
        TestBackend.idleUntil(profile::isFinishing);
        // Choosing "Class 9 Science" stores module id "7".
        assertEquals("7", prefs.getString("str_modulesid", ""));
        assertEquals("9000000002", prefs.getString("str_mobile", ""));
        // After saving, GLOBAL is the only topic left, and the issubscribed flag is false.
        assertEquals(new HashSet<>(Arrays.asList("GLOBAL")), FirebaseMessaging.getSubscribedTopics());
        assertFalse(prefs.getBoolean("issubscribed", true));

        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // The new dashboard is built from the intent the profile started; a non-null adapter means
        // its data has loaded.
        DashBoardActivity fresh = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        TestBackend.idleUntil(() -> fresh.adapter != null);
        // The grade label shows the module name followed by the course in parentheses.
        assertEquals("Class 9 Science ( Class 9 )", text(fresh, R.id.tvgrade));
        // Queries getconfig on the server directly to confirm the new number was stored there, not
        // only in prefs.
        assertEquals("9000000002", Learners.post("getconfig", "", "email", email).getJSONArray("USERDETAILS").getJSONObject(0).getString("mobile"));
    }
}

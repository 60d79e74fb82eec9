package com.calmelix.ui.activity.dashboard;

import android.content.Context;

import app.testing.TestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * Backend state a test starts from, made through the backend's own actions (as the app sent them on
 * earlier visits): a signed-up learner on the Science Pack, quiz results; and the prefs the app keeps
 * for a signed-in user.
 */
public final class Learners {

    private Learners() {
    }

    /** Posts form fields, encoded, to the backend's /api and returns its JSON answer. */
    public static JSONObject post(String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return TestBackend.post(form.toString());
    }

    /** Signs up a learner with a profile on type 1 / course 10 / module 5 (Science Pack); returns the referral code. */
    public static String signUp(String email, String name) throws Exception {
        return signUp(email, name, "10", "5");
    }

    /** Signs up a learner with a profile on type 1 and the given course and module; returns the referral code. */
    public static String signUp(String email, String name, String course, String module) throws Exception {
        post("cbsc_reg_", "", "email", email, "first_name", name);
        post("submitdetails", "", "email", email, "firstname", name, "mobileno", "9000000001", "birthday", "01/01/2008",
                "gender", "Female", "address", "1 Test Road", "types", "1", "cource", course, "module", module);
        return post("getconfig", "", "email", email).getJSONArray("USERDETAILS").getJSONObject(0).getString("promo");
    }

    /** Stores a result of test 501 (3 questions) with the given answers ("1".."4"). */
    public static void takeTest501(String email, String a1, String a2, String a3) throws Exception {
        post("is_quiz", "", "mcq_quizans", "", "email", email, "testid", "501", "timetaken", "60000", "quizans",
                "[{\"questionId\":\"601\",\"givenAnswer\":\"" + a1 + "\"},{\"questionId\":\"602\",\"givenAnswer\":\"" + a2
                        + "\"},{\"questionId\":\"603\",\"givenAnswer\":\"" + a3 + "\"}]");
    }

    /** The dashboard of a signed-in user, once its config and subjects have loaded. */
    public static DashBoardActivity dashboard(String email) throws Exception {
        signedIn(email);
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        TestBackend.idleUntil(() -> dash.adapter != null);
        return dash;
    }

    /** The prefs the app keeps for a signed-in user. */
    public static void signedIn(String email) {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putString("str_email", email).putBoolean("islogged", true).commit();
    }
}

package com.calmelix.textseries;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.release;
import static com.calmelix.textseries.QuizFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class ShowTestResultActivityTest {

    @Test
    public void lastResultCardShowsTheAttemptWithItsAnswers() throws Exception {
        TestBackend.start();
        QuizFlow.signIn("h-last@example.com");
        QuizFlow.post("submitdetails=&email=h-last@example.com&firstname=Tester&types=1&cource=10&module=5");
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("isrefered", true).commit();
        QuizFlow.post("is_quiz=&mcq_quizans=&testid=501&timetaken=01:10&email=h-last@example.com&quizans=" + URLEncoder.encode(
                "[{\"questionId\":\"601\",\"givenAnswer\":\"2\"},{\"questionId\":\"602\",\"givenAnswer\":\"3\"}]", "UTF-8"));

        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class, new Intent().putExtra("isfromdashboard", false)).setup().get();
        View root = dashboard.getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(root, "LAST GIVEN EXAMS RESULTS") != null && shown(root, "#Motion Test 1") != null);
        View card = shown(root, "#Motion Test 1");
        while (card.findViewById(R.id.flnewsublist) == null) {
            card = (View) card.getParent();
        }
        release(card.findViewById(R.id.flnewsublist));
        Intent resultIntent = nextStarted();
        assertEquals(ShowTestResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(ShowTestResultActivity.class, resultIntent).setup().get();
        assertEquals("1/3", ((TextView) result.findViewById(R.id.txtcorectans)).getText().toString());
        assertEquals("1/3", ((TextView) result.findViewById(R.id.txtwrongans)).getText().toString());
        assertEquals("01:10 Min", ((TextView) result.findViewById(R.id.txttimer)).getText().toString());
        View review = result.findViewById(R.id.rvshowqa);
        TestBackend.idleUntil(() -> shown(review, "Skipped") != null);
        // the wrong picture answer ("uniform acceleration") beside the right one ("uniform speed")
        assertNotNull(shown(review, "uniform acceleration"));
        assertNotNull(shown(review, "uniform speed"));
    }
}

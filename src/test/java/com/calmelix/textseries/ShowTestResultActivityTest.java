package com.calmelix.textseries;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.row;
import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.Learners;
import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class ShowTestResultActivityTest {

    @Test
    public void lastResultCardShowsTheAttemptWithItsAnswers() throws Exception {
        TestBackend.start();
        Learners.signUp("h-last@example.com", "Tester");
        TestBackend.post("is_quiz=&mcq_quizans=&testid=501&timetaken=01:10&email=h-last@example.com&quizans=" + URLEncoder.encode(
                "[{\"questionId\":\"601\",\"givenAnswer\":\"2\"},{\"questionId\":\"602\",\"givenAnswer\":\"3\"}]", "UTF-8"));

        View root = Learners.dashboard("h-last@example.com").getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(root, "LAST GIVEN EXAMS RESULTS") != null && shown(root, "#Motion Test 1") != null);
        tap(row(root, "#Motion Test 1", R.id.flnewsublist).findViewById(R.id.flnewsublist));
        Intent resultIntent = nextStarted();
        assertEquals(ShowTestResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(ShowTestResultActivity.class, resultIntent).setup().get();
        assertEquals("1/3", text(result, R.id.txtcorectans));
        assertEquals("1/3", text(result, R.id.txtwrongans));
        assertEquals("01:10 Min", text(result, R.id.txttimer));
        View review = result.findViewById(R.id.rvshowqa);
        TestBackend.idleUntil(() -> shown(review, "Skipped") != null);
        // the wrong picture answer ("uniform acceleration") beside the right one ("uniform speed")
        assertNotNull(shown(review, "uniform acceleration"));
        assertNotNull(shown(review, "uniform speed"));
    }
}

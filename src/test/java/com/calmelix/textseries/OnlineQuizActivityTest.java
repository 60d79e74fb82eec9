/*
 * Runs one online quiz end to end against the test backend. After signing in, the test opens test
 * 501 with 300000 ms, that is five minutes, and waits for the first question to load. It answers
 * all three questions with the first option, then follows the started intents to the score screen
 * and the result screen and checks the counts there.
 */
package com.calmelix.textseries;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import app.testing.TestBackend;

import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineQuizActivityTest {

    @Test
    public void onlineQuizIsScoredAndShownOnTheResultScreen() throws Exception {
        TestBackend.start();
        QuizFlow.signIn("h-online@example.com");
        Intent intent = new Intent().putExtra("testid", "501").putExtra("timeinmilisec", 300000L);
        OnlineQuizActivity quiz = Robolectric.buildActivity(OnlineQuizActivity.class, intent).setup().get();
        // The questions arrive over HTTP, so the looper runs until the counter shows the first
        // one.
        TestBackend.idleUntil(() -> text(quiz, R.id.text_view_question_count).equals("Question: 1/3"));
        // the first option each time: right for two of the three questions, whatever their order
        for (int question = 1; question <= 3; question++) {
            assertEquals("Question: " + question + "/3", text(quiz, R.id.text_view_question_count));
            quiz.findViewById(R.id.radio_button1).performClick();
            quiz.findViewById(R.id.button_confirm_next).performClick();
            // Two presses per question are what moves the counter that the top of the loop
            // asserts.
            quiz.findViewById(R.id.button_confirm_next).performClick();
        }
        assertEquals("Right Ans:2", text(quiz, R.id.txtrightans));

        Intent scoreIntent = nextStarted();
        assertEquals(SHowQuizScoreActivity.class.getName(), scoreIntent.getComponent().getClassName());
        // Choosing the first option every time gives 2 right answers out of 3, and the score
        // screen must receive that count.
        assertEquals(2, scoreIntent.getIntExtra("scorescesscount", 0));
        Activity score = Robolectric.buildActivity(SHowQuizScoreActivity.class, scoreIntent).setup().get();
        // Waits until the score screen finishes itself; only then is the result screen's intent
        // taken with nextStarted().
        TestBackend.idleUntil(score::isFinishing);
        Activity result = Robolectric.buildActivity(ShowTestResultActivity.class, nextStarted()).setup().get();
        // Two right and one wrong out of three questions, matching the count passed to the score
        // screen.
        assertEquals("2/3", text(result, R.id.txtcorectans));
        assertEquals("1/3", text(result, R.id.txtwrongans));
    }
}

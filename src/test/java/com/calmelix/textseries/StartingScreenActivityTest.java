/*
 * Runs the offline quiz from start to finish. The test first stores a high score of 2, then opens
 * the start screen and goes through all five questions of QuizActivity. The first question is left
 * to time out, and each later one is answered through RIGHT. The quiz's result is then handed back
 * to the start screen, which must raise the high score to 4 and store it, but ignore a later score
 * of 3. RIGHT is keyed by question text, so the order in which questions come does not matter.
 */
package com.calmelix.textseries;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.testing.TestBackend;

import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartingScreenActivityTest {

    /** The right option of each question QuizDatabaseHelper puts on the device. */
    static final Map<String, Integer> RIGHT = new HashMap<>();

    static {
        // Each key must match the shown question text exactly. Otherwise RIGHT.get returns null,
        // and unboxing that null into findViewById's int throws a NullPointerException.
        RIGHT.put("Which planet is known as the Red Planet?", R.id.radio_button2);
        RIGHT.put("What is 7 x 8?", R.id.radio_button2);
        RIGHT.put("Which gas do plants take in from the air for photosynthesis?", R.id.radio_button3);
        RIGHT.put("What is the chemical formula of water?", R.id.radio_button1);
        RIGHT.put("How many sides does a hexagon have?", R.id.radio_button2);
    }

    @Test
    public void offlineQuizScoreBeatsTheKeptHighScore() throws Exception {
        TestBackend.start();
        QuizFlow.signIn("h-offline@example.com");
        // The value is written before the start screen is built, because that screen reads it
        // during setup. commit writes synchronously, so the value is there when the screen reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", 0).edit().putInt("keyHighscore", 2).commit();
        StartingScreenActivity start = Robolectric.buildActivity(StartingScreenActivity.class).setup().get();
        assertEquals("Highscore: 2", text(start, R.id.text_view_highscore));
        View root = start.getWindow().getDecorView();
        // The quiz list loads after setup, so the test waits for both test titles.
        TestBackend.idleUntil(() -> shown(root, "Motion Test 2") != null);
        assertNotNull(shown(root, "Motion Test 1"));

        // The intent captured here is reused as the request intent when the result is delivered
        // back to the start screen.
        start.findViewById(R.id.button_start_quiz).performClick();
        Intent quizIntent = nextStarted();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, quizIntent).setup().get();
        assertEquals("Question: 1/5", text(quiz, R.id.text_view_question_count));
        // the first question is left unanswered: after 30 s it counts as answered, with no point
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 simulated seconds the countdown reads 00:00 and the button reads "Next": the
        // question has closed with no option chosen.
        assertEquals("00:00", text(quiz, R.id.text_view_countdown));
        assertEquals("Next", text(quiz, R.id.button_confirm_next));
        // Each pass clicks Next to reach question n, picks the right option for the shown text,
        // and clicks again to confirm it. Four right answers out of five questions give a score of
        // 4.
        for (int question = 2; question <= 5; question++) {
            quiz.findViewById(R.id.button_confirm_next).performClick();
            assertEquals("Question: " + question + "/5", text(quiz, R.id.text_view_question_count));
            quiz.findViewById(RIGHT.get(text(quiz, R.id.text_view_question))).performClick();
            quiz.findViewById(R.id.button_confirm_next).performClick();
        }
        assertEquals("Score: 4", text(quiz, R.id.text_view_score));
        // Clicking Next after the last question ends the quiz, which sets RESULT_OK with the score
        // under extraScore.
        quiz.findViewById(R.id.button_confirm_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
        Intent score = shadowOf(quiz).getResultIntent();
        assertEquals(4, score.getIntExtra("extraScore", 0));

        // receiveResult delivers the quiz's result to the start screen as its activity result. The
        // high score then goes from 2 to 4 and is saved to sharedPrefs.
        shadowOf(start).receiveResult(quizIntent, Activity.RESULT_OK, score);
        assertEquals("Highscore: 4", text(start, R.id.text_view_highscore));
        assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", 0).getInt("keyHighscore", 0));
        // a lower score leaves the high score as it is
        shadowOf(start).receiveResult(quizIntent, Activity.RESULT_OK, new Intent().putExtra("extraScore", 3));
        assertEquals("Highscore: 4", text(start, R.id.text_view_highscore));
    }
}

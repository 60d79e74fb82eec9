/*
 * Runs the quiz screen against TestBackend for a user signed in through QuizFlow. start builds the
 * screen with the extras the instruction screen passes and lets 600 ms elapse; the tests then read
 * the question counter, toasts and dialogs. The cases are submission when the two-minute timer
 * runs out, the confirmation asked on back, and a test id that has no questions.
 */
package com.calmelix.ui.activity.dashboard;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.testing.TestBackend;

import com.calmelix.textseries.QuizFlow;
import com.calmelix.textseries.ShowTestResultActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuiznewActivityTest {

    @Before
    public void signIn() throws Exception {
        TestBackend.start();
        QuizFlow.signIn("h-quiz@example.com");
    }

    /** The quiz as QuizInstructionActivity starts it. */
    static QuiznewActivity start(String testId) throws Exception {
        // timeinmilisec is 120000 ms, two minutes, which the timeout test uses up in a single
        // idle. The 600 ms idle runs the posted start-up work before any test reads the screen.
        Intent intent = new Intent().putExtra("testid", testId).putExtra("testname", "Algebra Quiz")
                .putExtra("timeinmilisec", 120000L).putExtra("subname", "Mathematics");
        QuiznewActivity quiz = Robolectric.buildActivity(QuiznewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return quiz;
    }

    /**
     * Reads the counter as shown, for example 1/2 on the first of two questions, or empty when no
     * question has loaded.
     */
    static String counter(QuiznewActivity quiz) {
        return ((TextView) quiz.findViewById(R.id.txtquestioncounter)).getText().toString();
    }

    @Test
    public void timeOverSubmitsWhatWasAnswered() throws Exception {
        QuiznewActivity quiz = start("504");
        TestBackend.idleUntil(() -> "1/2".equals(counter(quiz)));
        // Answers question 1 with the first option and moves on, leaving question 2 open. The
        // result then shows 1 correct and 0 wrong out of 2, so the unanswered question counts as
        // neither.
        quiz.findViewById(R.id.llans1).performClick();
        tap(quiz.findViewById(R.id.imgquestionnext));
        assertEquals("2/2", counter(quiz));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("Time Over :(", ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(quiz::isFinishing);
        // The result screen is built directly from the intent the finished quiz started.
        ShowTestResultActivity result = Robolectric.buildActivity(ShowTestResultActivity.class, nextStarted()).setup().get();
        assertEquals("1/2", ((TextView) result.findViewById(R.id.txtcorectans)).getText().toString());
        assertEquals("0/2", ((TextView) result.findViewById(R.id.txtwrongans)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeavingTheTest() throws Exception {
        QuiznewActivity quiz = start("504");
        TestBackend.idleUntil(() -> "1/2".equals(counter(quiz)));
        quiz.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit the Test?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the user in the quiz; in the second round the positive button
        // finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void testWithoutQuestionsShowsComingSoon() throws Exception {
        QuiznewActivity quiz = start("505");
        TestBackend.idleUntil(() -> "Coming Soon".equals(ShadowToast.getTextOfLatestToast()));
        // The counter stays empty and the loading dialog is hidden, so a test with no questions
        // shows no question and does not leave the spinner up.
        assertEquals("", counter(quiz));
        assertFalse(quiz.loadingDialog.isShowing());
    }
}

/*
 * Walks one free test from the test-series list through the instruction screen, the quiz and the
 * result screen, checking what each screen shows. Robolectric does not open the screens a tap
 * starts, so each step builds the next activity from the intent that nextStarted() returns. The
 * steps must therefore run in this order. The answers chosen give one right, one wrong and one
 * skipped question, and the result screen and its review list are checked against that.
 */
package com.calmelix.ui.activity.quiz;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.row;
import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.testing.TestBackend;

import com.calmelix.textseries.QuizFlow;
import com.calmelix.textseries.ShowTestResultActivity;
import com.calmelix.ui.activity.dashboard.QuiznewActivity;
import com.calmelix.ui.activity.pageractivity.TestSeries_Test_Attemted_PagerActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizInstructionActivityTest {

    @Before
    public void signIn() throws Exception {
        // The backend is started before the sign-in, so the sign-in and every screen opened later
        // in the test talk to it.
        TestBackend.start();
        QuizFlow.signIn("h-take@example.com");
    }

    @Test
    public void freeTestIsTakenScoredAndReviewed() throws Exception {
        // The series screen gets chapter 4 plus colour and background extras. The test checks only
        // the rows it lists, not how these extras are used.
        Intent seriesIntent = new Intent().putExtra("chapterid", "4").putExtra("startcolor", "1AB6DE").putExtra("lastcolor", "0B7FAB").putExtra("background", "");
        View series = Robolectric.buildActivity(TestSeries_Test_Attemted_PagerActivity.class, seriesIntent).setup().get().getWindow().getDecorView();
        // The list fills in later, so the test waits for the row before it taps it.
        TestBackend.idleUntil(() -> shown(series, "Motion Test 1") != null);
        // row() finds the list row that holds the test name, and the tap goes to the rltopsubject
        // view inside that row.
        tap(row(series, "Motion Test 1", R.id.rltopsubject).findViewById(R.id.rltopsubject));

        Activity instruction = Robolectric.buildActivity(QuizInstructionActivity.class, nextStarted()).setup().get();
        assertEquals("Motion Test 1", text(instruction, R.id.txttestname));
        // "05:00 Min" is the five-minute duration. The reattempt intent at the end carries the
        // same duration in milliseconds: 5 × 60 × 1000 = 300000.
        assertEquals("05:00 Min", text(instruction, R.id.txttestduration));
        assertEquals("Motion(Physics)", text(instruction, R.id.txttestsubnchname));
        // trim() lets the description carry surrounding whitespace without failing the check.
        assertEquals("3 questions, 5 minutes. No negative marking.", text(instruction, R.id.txttestdes).trim());
        tap(instruction.findViewById(R.id.btnstarttest));

        QuiznewActivity quiz = Robolectric.buildActivity(QuiznewActivity.class, nextStarted()).setup().get();
        // The first question loads after the screen opens. The counter reading "1/3" marks that it
        // is ready.
        TestBackend.idleUntil(() -> "1/3".equals(text(quiz, R.id.txtquestioncounter)));
        assertEquals("The SI unit of speed is", text(quiz, R.id.txtQuestion));
        // The clock starts at the five-minute duration and may already have ticked, so both
        // "05:00" and, for example, "04:58" are accepted.
        assertTrue(text(quiz, R.id.txttimer).matches("0[45]:[0-5][0-9]"));
        // Question 1 has four options. Question 2 hides the fourth option and question 3 also
        // hides the third, which the GONE checks below confirm.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.llans4).getVisibility());
        // Option 2 is the right answer here. The review further down shows only the last answer as
        // wrong, so this choice accounts for the "1/3" correct.
        tap(quiz.findViewById(R.id.llans2));
        tap(quiz.findViewById(R.id.imgquestionnext));

        // the picture question: three options, and a tap on the zoom icon shows the picture in a dialog
        assertEquals("2/3", text(quiz, R.id.txtquestioncounter));
        assertEquals(View.GONE, quiz.findViewById(R.id.llans4).getVisibility());
        tap(quiz.findViewById(R.id.imgzoom));
        ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.imgzoomimage);
        // The zoomed picture loads and lays out later, so the test waits for both a drawable and a
        // non-zero width.
        TestBackend.idleUntil(() -> picture.getDrawable() != null && picture.getWidth() > 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.imgclosedialog));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Question 2 is skipped, which the review later marks as "Skipped".
        tap(quiz.findViewById(R.id.txtskipbtn));

        assertEquals("3/3", text(quiz, R.id.txtquestioncounter));
        assertEquals(View.GONE, quiz.findViewById(R.id.llans3).getVisibility());
        tap(quiz.findViewById(R.id.llans2));
        tap(quiz.findViewById(R.id.imgquestionnext));

        // The quiz closes itself after the last answer. Waiting for that ensures the result intent
        // has been started before nextStarted() reads it.
        TestBackend.idleUntil(() -> quiz.isFinishing());
        Intent resultIntent = nextStarted();
        assertEquals(ShowTestResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ShowTestResultActivity.class, resultIntent).setup().get();
        assertEquals("Total Questions: 3", text(result, R.id.txttotalquestions));
        // One right (question 1), one wrong (question 3) and one skipped (question 2) give 1/3
        // correct and 1/3 wrong.
        assertEquals("1/3", text(result, R.id.txtcorectans));
        assertEquals("1/3", text(result, R.id.txtwrongans));
        assertEquals("05:00 Min", text(result, R.id.txttimer));
        View review = result.findViewById(R.id.rvshowqa);
        assertNotNull(shown(review, "Skipped"));
        // the wrong last answer ("False") is shown beside the right one ("True")
        assertNotNull(shown(review, "False"));
        assertNotNull(shown(review, "True"));

        // A reattempt restarts the quiz for the same test, test 501, with the full 300000 ms (five
        // minutes).
        tap(result.findViewById(R.id.txtReattemptest));
        Intent again = nextStarted();
        assertEquals(QuiznewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("501", again.getStringExtra("testid"));
        assertEquals(300000L, again.getLongExtra("timeinmilisec", 0));
    }
}

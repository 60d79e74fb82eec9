/*
 * Signs up a learner, posts one quiz attempt for that learner to the test backend, then follows
 * the dashboard's last-result card into the result screen. It checks the right and wrong counts
 * and the time taken on that screen. It checks the pie chart by drawing it into a bitmap under
 * native graphics and reading pixels, first in the key at the top right and then along one row
 * through the pie's hole. Last, it waits for the answer review list, which fills later, and checks
 * that the wrong answer and the right answer are both shown.
 */
package com.calmelix.textseries;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.row;
import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.Learners;
import com.gemtoppers.learningapp.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShowTestResultActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the chart is read from its pixels
    public void lastResultCardShowsTheAttemptWithItsAnswers() throws Exception {
        TestBackend.start();
        // The email given here is also sent in the post and passed to the dashboard, so the
        // attempt and the card belong to this learner.
        Learners.signUp("h-last@example.com", "Tester");
        // The quizans JSON is URL-encoded because its braces, quotes and commas would otherwise
        // break the form body. It answers only questions 601 and 602. The test still expects
        // counts out of 3, with the third question shown as "Skipped".
        TestBackend.post("is_quiz=&mcq_quizans=&testid=501&timetaken=01:10&email=h-last@example.com&quizans=" + URLEncoder.encode(
                "[{\"questionId\":\"601\",\"givenAnswer\":\"2\"},{\"questionId\":\"602\",\"givenAnswer\":\"3\"}]", "UTF-8"));

        View root = Learners.dashboard("h-last@example.com").getWindow().getDecorView();
        // The dashboard fills from the backend after setup, so the test waits for both the section
        // heading and the test's own row before looking for the row.
        TestBackend.idleUntil(() -> shown(root, "LAST GIVEN EXAMS RESULTS") != null && shown(root, "#Motion Test 1") != null);
        // Taps the flnewsublist view inside the row that holds "#Motion Test 1"; nextStarted then
        // hands back the intent that tap started.
        tap(row(root, "#Motion Test 1", R.id.flnewsublist).findViewById(R.id.flnewsublist));
        Intent resultIntent = nextStarted();
        assertEquals(ShowTestResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        // The result screen is built from the captured intent, so it gets exactly the extras the
        // card sent.
        Activity result = Robolectric.buildActivity(ShowTestResultActivity.class, resultIntent).setup().get();
        assertEquals("1/3", text(result, R.id.txtcorectans));
        assertEquals("1/3", text(result, R.id.txtwrongans));
        // The posted timetaken "01:10" is shown with " Min" after it.
        assertEquals("01:10 Min", text(result, R.id.txttimer));
        PieChart chart = result.findViewById(R.id.chart1);
        // The bitmap uses the chart's laid-out size, so chart.draw paints the whole chart into it.
        // Only native graphics mode gives real pixels to read.
        Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        IPieDataSet slices = chart.getData().getDataSet();   // right (lower half), wrong (upper half)
        float dp = result.getResources().getDisplayMetrics().density;
        // the key at the top right: each slice's colour beside its label's dark text
        Set<Integer> key = new HashSet<>();
        // Scans the rightmost 100 dp of the top 30 dp. Any pixel whose red, green and blue add up
        // to less than 200 counts as black, so the edges of the dark text collapse to one value.
        // For example, a pixel of (40, 40, 40) sums to 120 and is stored as BLACK. Any other pixel
        // is kept as its exact colour.
        for (int x = chart.getWidth() - (int) (100 * dp); x < chart.getWidth(); x++) {
            for (int y = 0; y < 30 * dp; y++) {
                int pixel = drawn.getPixel(x, y);
                key.add(Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 200 ? Color.BLACK : pixel);
            }
        }
        assertTrue(key.containsAll(Arrays.asList(slices.getColor(0), slices.getColor(1), Color.BLACK)));
        // the hole: white from the pie's middle past half its radius, the slice beyond the hole's 58%
        int y = chart.getHeight() / 2 + (int) (5 * dp), left = 0, right = chart.getWidth() - 1;
        while (drawn.getPixel(left, y) != slices.getColor(0)) left++;
        while (drawn.getPixel(right, y) != slices.getColor(0)) right--;
        // The scan row lies 5 dp below the chart's centre, inside the lower slice. From each edge
        // the scan moves inward to the first pixel of slice 0's colour. Halfway between those two
        // pixels is the pie's centre, and half their distance is its radius. For example, left 100
        // and right 500 give middle 300 and radius 200. The test then reads the pixels at 300, 400
        // and 450.
        int middle = (left + right) / 2, radius = (right - left) / 2;
        assertEquals(Arrays.asList(Color.WHITE, Color.WHITE, slices.getColor(0)), Arrays.asList(drawn.getPixel(middle, y),
                drawn.getPixel(middle + radius / 2, y), drawn.getPixel(middle + radius * 3 / 4, y)));
        View review = result.findViewById(R.id.rvshowqa);
        // The review list fills after the screen opens, so the test waits until "Skipped" shows
        // before looking for answer texts.
        TestBackend.idleUntil(() -> shown(review, "Skipped") != null);
        // the wrong picture answer ("uniform acceleration") beside the right one ("uniform speed")
        assertNotNull(shown(review, "uniform acceleration"));
        assertNotNull(shown(review, "uniform speed"));
    }
}

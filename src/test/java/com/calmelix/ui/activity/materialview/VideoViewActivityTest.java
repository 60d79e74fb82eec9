/*
 * Robolectric tests for the video screen. play() goes from a material list, through a tapped row,
 * to an opened VideoViewActivity. drag() simulates a touch gesture on a SeekBar, and idle()
 * advances the main looper by half a second. The first test checks the URL given to both the
 * player and JZMediaManager, then play/pause, seeking, full screen with back, and collapsing and
 * expanding the description. The second test checks that a server-hosted video's URL is built on
 * AppUtils.controllerUrl.
 */
package com.calmelix.ui.activity.materialview;

import static com.calmelix.ui.activity.commondetails.MaterialScreens.item;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.testing.TestBackend;
import app.util.AppUtils;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Asserts the tapped row targets VideoViewActivity, then opens that intent and waits for the
     * same title to appear.
     */
    static VideoViewActivity play(Intent list, String title) throws Exception {
        Intent video = tapRow(open(list, title), title);
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        return (VideoViewActivity) open(video, title);
    }

    /**
     * Advances the main looper clock by 500 ms, running every task posted within that window, not
     * only the ones due right now.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void drag(SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        // Maps the fraction onto the track between the paddings. For example, a 220 px bar with 10
        // px padding on each side gives 10 + 0.4 * 200 = 90 for a fraction of 0.4.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The down event lands at x = 1 near the left edge, and the move and up events land at
            // the target x. All three events share one timestamp and the bar's vertical middle.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? 1 : x, bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void videoByUrlPlaysAndItsControlsWork() throws Exception {
        VideoViewActivity screen = play(item("101", "Motion basics", true), "Distance and displacement");
        String url = "https://media.w3.org/2010/05/sintel/trailer.mp4";
        assertEquals(url, screen.videoPlayer.getCurrentUrl());
        assertEquals(url, JZMediaManager.getCurrentDataSource());
        assertTrue(JZMediaManager.isPlaying());

        screen.playPauseButton.performClick();
        assertFalse(JZMediaManager.isPlaying());
        screen.playPauseButton.performClick();
        assertTrue(JZMediaManager.isPlaying());

        drag(screen.progressSeekBar, 0.4f);
        // The 0.4 drag must read back as a progress of 40.
        assertEquals(40, screen.progressSeekBar.getProgress());
        assertTrue(screen.videoPlayer.toString().contains("progress=40%"));                    // the player is sent the new position

        screen.fullScreenButton.performClick();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, screen.videoPlayer.currentScreen);
        // Back first leaves full screen, and the activity must not finish on that press.
        screen.onBackPressed();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_NORMAL, screen.videoPlayer.currentScreen);
        assertFalse(screen.isFinishing());

        // The description starts expanded, and each toggle needs an idle before its visibility
        // change can be seen.
        idle();
        assertEquals(View.VISIBLE, screen.expandDescriptionLayout.getVisibility());
        screen.toggleDescriptionButton.performClick();
        idle();
        assertEquals(View.GONE, screen.expandDescriptionLayout.getVisibility());
        screen.toggleDescriptionButton.performClick();
        idle();
        assertEquals(View.VISIBLE, screen.expandDescriptionLayout.getVisibility());
    }

    @Test
    public void localVideoPlaysFromTheServer() throws Exception {
        VideoViewActivity screen = play(item("102", "Newton's laws", true), "Force in action");
        // A local video's URL is the server base followed by the file's path under videos/.
        assertEquals(AppUtils.controllerUrl + "videos/force.mp4", screen.videoPlayer.getCurrentUrl());
        assertTrue(JZMediaManager.isPlaying());
    }
}

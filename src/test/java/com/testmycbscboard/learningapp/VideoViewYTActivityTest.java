/*
 * Opens a YouTube material from the materials list and checks the video screen. The checks are the
 * video id handed to the player, that it plays once the screen is in front, a 16:9 player area,
 * and the description expanding on a tap.
 */
package com.testmycbscboard.learningapp;

import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.item;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.testing.TestBackend;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoViewYTActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void youTubeMaterialIsCuedInThePlayer() throws Exception {
        // tapRow returns the intent started by tapping the material row, and the screen is built
        // from that intent.
        Intent video = tapRow(open(item("101", "Motion basics", true), "Introduction to motion"), "Introduction to motion");
        assertEquals(VideoViewYTActivity.class.getName(), video.getComponent().getClassName());
        // Only create() runs here, so the listener below is attached before the player reports the
        // video id and state. Events sent before it is added would be missed.
        ActivityController<VideoViewYTActivity> controller = Robolectric.buildActivity(VideoViewYTActivity.class, video).create();
        VideoViewYTActivity screen = controller.get();
        // what the player tells a listener added before it is ready
        String[] videoId = new String[1];
        PlayerConstants.PlayerState[] state = new PlayerConstants.PlayerState[1];
        screen.youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onVideoId(YouTubePlayer player, String id) {
                videoId[0] = id;
            }

            @Override
            public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState now) {
                state[0] = now;
            }
        });
        // The rest of the lifecycle brings the screen to the front, which is when the asserts
        // below expect the id to be delivered and playback to start.
        controller.start().postCreate(null).resume().visible();
        assertEquals("aqz-KE-bpKQ", videoId[0]);
        assertEquals(PlayerConstants.PlayerState.PLAYING, state[0]);                          // the screen is in front: played
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.youTubePlayerView.getHeight() > 0);                                   // a 16:9 player area
        // The height must equal the width times 9/16 in integer arithmetic. For example, a width
        // of 1080 gives 1080 * 9 / 16 = 607, truncated from 607.5.
        assertEquals(screen.youTubePlayerView.getWidth() * 9 / 16, screen.youTubePlayerView.getHeight());
        tap(screen.toggleDescriptionButton);
        assertEquals(View.VISIBLE, screen.expandDescriptionLayout.getVisibility());
    }
}

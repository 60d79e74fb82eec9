package com.testmycbscboard.learningapp;

import static com.calmelix.ui.activity.commondetails.MaterialScreens.item;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.testing.TestBackend;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoViewYTActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void youTubeMaterialIsCuedInThePlayer() throws Exception {
        Intent video = tapRow(open(item("101", "Motion basics", true), "Introduction to motion"), "Introduction to motion");
        assertEquals(VideoViewYTActivity.class.getName(), video.getComponent().getClassName());
        VideoViewYTActivity screen = (VideoViewYTActivity) open(video, "Introduction to motion");
        Field field = YouTubePlayerView.class.getDeclaredField("player");
        field.setAccessible(true);
        WebViewYouTubePlayer player = (WebViewYouTubePlayer) field.get(screen.youTubePlayerView);
        assertEquals("aqz-KE-bpKQ", player.getVideoId());
        assertEquals(PlayerConstants.PlayerState.PLAYING, player.getState());                 // the screen is in front: played
        screen.toggleDescriptionButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, screen.expandDescriptionLayout.getVisibility());
    }
}

package app.youtube;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

import com.testmycbscboard.learningapp.VideoViewYTActivity;

public class VideoCueLoader extends AbstractYouTubePlayerListener {
    public final VideoViewYTActivity activity;

    public  VideoCueLoader(VideoViewYTActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        // Loads the video if the activity's lifecycle is currently resumed, else only cues it
        YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, activity.getLifecycle(), activity.videoId, 0f);
        // Setup runs only after onReady hands over the player and the cue call above has run.
        activity.setupPlayer();

    }
}

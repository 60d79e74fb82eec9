package app.youtube;

import b.a.a.a.b.f_2;
import b.a.a.a.b.h.a;
import b.k.b.b.g.a.u;

import com.testmycbscboard.learningapp.VideoViewYTActivity;

import e.o.e_2;
import e.o.i_2;

public class VideoCueLoader extends a {
    public final VideoViewYTActivity activity;

    public  VideoCueLoader(VideoViewYTActivity activity){
        this.activity = activity;
    }

    @Override
    public void b(f_2 youTubePlayer) {
        // The flag tells whether the activity's lifecycle is currently resumed
        u.a(youTubePlayer, ((i_2) activity.a()).b == e_2.b_2.RESUMED, activity.videoId, 0f);
        // Setup runs only after callback b hands over the player and the cue call above has run.
        activity.setupPlayer();

    }
}

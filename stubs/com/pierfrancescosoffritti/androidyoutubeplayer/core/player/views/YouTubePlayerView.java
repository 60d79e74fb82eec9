// Stand-in for android-youtube-player v10
// com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView (also inflated from layouts).
// A plain view holding the stand-in player (see WebViewYouTubePlayer): the player becomes ready right after the
// view is made, and then tells onReady to the listeners added by then. As an observer of an activity's lifecycle
// it pauses on stop and is released on destroy. With a wrap_content height it takes a black 16:9 area of its width,
// as the library's view does; it draws no controls, so there is no full-screen button: full-screen
// listeners are kept but never told.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

import java.util.LinkedHashSet;
import java.util.Set;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final WebViewYouTubePlayer player = new WebViewYouTubePlayer();
    private final PlayerUiController playerUiController = new DefaultPlayerUiController(this, player);
    private final Set<YouTubePlayerFullScreenListener> fullScreenListeners = new LinkedHashSet<>();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                player.ready();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        return player.addListener(listener);
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    public PlayerUiController getPlayerUiController() {
        return playerUiController;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        player.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        player.release();
        fullScreenListeners.clear();
    }
}

// Stand-in for JiaoZiVideoPlayer 6.x cn.jzvd.JZVideoPlayer, the base player view. A plain view: it keeps the URL
// it is set up with, its play state (currentState) and its window (currentScreen); playing hands the URL to the
// stand-in JZMediaManager, which decodes nothing. Full-screen and tiny windows are kept as a state of the same
// view (registered as the second floor), not drawn in a window of their own.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JZVideoPlayer extends FrameLayout {

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;

    /** -1 until set up. */
    public int currentState = -1;
    public int currentScreen = -1;
    private String url;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        currentScreen = screen;
        currentState = CURRENT_STATE_NORMAL;
    }

    public String getCurrentUrl() {
        return url;
    }

    /** Plays this view's URL, stopping any other player. */
    public void startVideo() {
        JZVideoPlayer previous = JZVideoPlayerManager.getCurrentJzvd();
        if (previous != null && previous != this) {
            previous.currentState = CURRENT_STATE_NORMAL;
        }
        JZVideoPlayerManager.setFirstFloor(this);
        JZMediaManager.prepare(url);
        JZMediaManager.start();
        onStatePlaying();
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    /** Reports a user action (JZUserAction type) to the app's action listener; this stand-in has none to tell. */
    public void onEvent(int type) {
    }

    public void startWindowFullscreen() {
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        JZVideoPlayerManager.setSecondFloor(this);
    }

    public void startWindowTiny() {
        currentScreen = SCREEN_WINDOW_TINY;
        JZVideoPlayerManager.setSecondFloor(this);
    }

    /** Leaves a full-screen or tiny window for the normal one; returns false when there was none to leave. */
    public static boolean backPress() {
        if (JZVideoPlayerManager.getSecondFloor() == null) {
            return false;
        }
        quitFullscreenOrTinyWindow();
        return true;
    }

    /** The full-screen or tiny player goes back to the normal window, keeping its play state. */
    public static void quitFullscreenOrTinyWindow() {
        JZVideoPlayer second = JZVideoPlayerManager.getSecondFloor();
        if (second != null) {
            second.currentScreen = SCREEN_WINDOW_NORMAL;
            JZVideoPlayerManager.setSecondFloor(null);
        }
    }

    /** Stops and releases the media; the players return to their set-up (normal) state. */
    public static void releaseAllVideos() {
        quitFullscreenOrTinyWindow();
        JZVideoPlayer first = JZVideoPlayerManager.getFirstFloor();
        if (first != null && first.currentState != -1) {
            first.currentState = CURRENT_STATE_NORMAL;
        }
        JZVideoPlayerManager.setFirstFloor(null);
        JZMediaManager.release();
    }

    /** Resumes the current player if it was paused. */
    public static void goOnPlayOnResume() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current.currentState == CURRENT_STATE_PAUSE) {
            current.onStatePlaying();
            JZMediaManager.start();
        }
    }
}

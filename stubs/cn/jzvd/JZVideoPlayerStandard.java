// Stand-in for the app's modified copy of JiaoZiVideoPlayer 6.x cn.jzvd.JZVideoPlayerStandard, the player view
// with a thumbnail (also inflated from layouts). Besides the stock members it has the copy's additions: the
// thumb/play click listener, getCurrantStatus, setTouchValue, setNewProgress and a buffering listener. No media is
// decoded (see JZVideoPlayer): the position asked for is only kept (toString shows it, for a test to read), and
// there is no progress to show and no buffering to report, so the seek-bar touch and buffering listener have no
// effect.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    public ImageView thumbImageView;
    /** Told when the thumbnail is tapped (after a set-up video starts), and by the app when it starts playing. */
    public View.OnClickListener onThumbOrPlayButtonClickListener;
    /** The last position asked for, in percent of the video. */
    private int newProgress;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_NORMAL) {
                    startVideo();
                }
                if (onThumbOrPlayButtonClickListener != null) {
                    onThumbOrPlayButtonClickListener.onClick(v);
                }
            }
        });
    }

    public int getCurrantStatus() {
        return currentState;
    }

    /** False while the user drags the app's seek bar. */
    public void setTouchValue(boolean touchValue) {
    }

    public void setNewProgress(int progress) {
        newProgress = progress;
    }

    public void setOnThumbOrPlayButtonClickListener(View.OnClickListener listener) {
        onThumbOrPlayButtonClickListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public String toString() {
        return "JZVideoPlayerStandard{url=" + getCurrentUrl() + ", state=" + currentState + ", screen=" + currentScreen
                + ", progress=" + newProgress + "%}";
    }

    /** Told how much of the video is buffered, in percent. */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(int bufferingProgress);
    }
}

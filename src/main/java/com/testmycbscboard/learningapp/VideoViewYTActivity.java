/*
 * Plays one YouTube video with its title and an expandable HTML description. onCreate parses two
 * JSON extras with Gson, takes the video id from the VideoInfo and the title from the
 * MaterialDetail, then binds the player to the activity lifecycle and registers VideoCueLoader.
 * VideoCueLoader calls setupPlayer back, so the fullscreen listener is added only once the player
 * is ready and the video is cued. The close button and the details scroll view are grouped in
 * ActivityViews for full screen. When the ad preferences allow it, an interstitial ad is also
 * requested.
 */
package com.testmycbscboard.learningapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.model2.MaterialDetail;
import app.model2.VideoInfo;
import app.ui.effects.ActivityViews;
import app.ui.effects.AdPreferences;
import app.ui.effects.AnimationDoneCallback;
import app.ui.effects.ViewAnimationUtils;
import app.ui.span.HtmlTextViewHelper;
import app.util.AppUtils;
import app.youtube.CloseClickListener;
import app.youtube.FullscreenListener;
import app.youtube.PlayClickListener;
import app.youtube.PlayerEventHandler;
import app.youtube.PlayerStateListener;
import app.youtube.VideoCueLoader;

import com.calmelix.ui.Utility.widgets.htmltextview.HtmlTextView;
import com.gemtoppers.learningapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a YouTube material: "submodel" is the VideoInfo JSON whose videoSource is the video id,
 * "models" the MaterialDetail JSON that gives the title.
 */
public class VideoViewYTActivity extends AppCompatActivity {

    public static final String TAG = VideoViewYTActivity.class.getSimpleName();

    public YouTubePlayerView youTubePlayerView;
    /**
     * The views hidden while the player is full screen.
     */
    public ActivityViews helper;
    /**
     * Holds "" until onCreate copies videoSource in, before the player listener that needs it is
     * registered.
     */
    public String videoId = "";
    public View expandDescriptionLayout;
    public ImageButton toggleDescriptionButton;
    public HtmlTextView descriptionText;
    public TextView videoNameText;
    public MaterialDetail model;
    public VideoInfo subModel;

    /**
     * Called by VideoCueLoader once the player is ready and the video is cued.
     */
    public void setupPlayer() {
        youTubePlayerView.addFullScreenListener(new FullscreenListener(this));
    }

    /**
     * When the arrow turns toward 180 the description expands, otherwise it collapses.
     */
    public final void toggleDescriptionExpand(View view, View layout) {
        // rotateArrow both starts the turn and reports its direction, so call it exactly once per
        // toggle; a second call would turn the arrow back.
        if (rotateArrow(view)) {
            ViewAnimationUtils.expand(layout, new AnimationDoneCallback() {
                @Override
                public void onFinished() {
                    // Focus in touch mode is granted only after the expand animation ends, and
                    // collapsing never takes it away again.
                    descriptionText.setFocusableInTouchMode(true);
                    expandDescriptionLayout.setFocusableInTouchMode(true);
                }
            });
        } else {
            ViewAnimationUtils.collapse(layout);
        }
    }

    public boolean rotateArrow(View view) {
        // Only an exact 0 counts as collapsed. A tap while the arrow is mid-turn, say at 90
        // degrees, is treated as expanded, so the arrow turns back to 0 and the description
        // collapses.
        if (view.getRotation() == 0.0f) {
            view.animate().setDuration(200).rotation(180.0f);
            return true;
        }
        view.animate().setDuration(200).rotation(0.0f);
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-up transition is applied right after super.finish(), so every way of
        // finishing, including the close listener, leaves with the same animation.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Gson parser = new Gson();
        model = parser.fromJson(intent.getStringExtra("models"), MaterialDetail.class);
        subModel = parser.fromJson(intent.getStringExtra("submodel"), VideoInfo.class);
        // The video id is read before the layout is inflated, so it is already set when
        // VideoCueLoader is registered further down.
        videoId = subModel.videoSource;
        setContentView(R.layout.activity_video_view_yt);
        descriptionText = (HtmlTextView) findViewById(R.id.txtbunchdescription);
        // The description is rendered as HTML, with an HtmlTextViewHelper bound to the same view.
        descriptionText.setHtml("" + subModel.getVideoDes(), new HtmlTextViewHelper(descriptionText));
        videoNameText = (TextView) findViewById(R.id.txtvideoname);
        videoNameText.setText(model.currentName);
        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing; an
        // unselected TextView does not run the marquee.
        videoNameText.setSelected(true);
        toggleDescriptionButton = (ImageButton) findViewById(R.id.bt_toggle_description);
        expandDescriptionLayout = findViewById(R.id.lyt_expand_description);
        toggleDescriptionButton.setOnClickListener(new PlayClickListener(this));
        ImageView closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        NestedScrollView detailsView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        helper = new ActivityViews(this, closeButton, detailsView);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        // The lifecycle pauses the player with the activity and releases it on destroy.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new VideoCueLoader(this));

        MobileAds.initialize(this, new PlayerStateListener());
        // Show an interstitial only on every n-th request
        AdPreferences preferences = AdPreferences.getInstance(this);
        // With an ads threshold of 4, pendingRequests values of 0, 4 and 8 request an ad, while 1,
        // 2 and 3 do not. When isRevenueAd is false, no ad is requested at all.
        if (preferences.isRevenueAd() && AppUtils.pendingRequests % preferences.getAdsThreshold() == 0) {
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_inter));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // The listener is given the ad itself and is attached only after loadAd has started
            // the request.
            interstitialAd.setAdListener(new PlayerEventHandler(interstitialAd));
        }
    }
}

/*
 * Shows one learning material as a video screen, and can also act as the listener for a PDF view.
 * onCreate reads the intent extras and parses two JSON payloads: model supplies the title,
 * thumbnails and video list, and subModel supplies the description and how to start playback.
 * Custom seek bar, play/pause, fullscreen and buffering controls are wired to the player through
 * listener objects that each receive this activity. Playback is released in onPause and on back.
 * The orientation listener is kept in a field so that onDestroy can disable it.
 */
package com.calmelix.ui.activity.materialview;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.MaterialDetail;
import app.model2.VideoInfo;
import app.video.listener.AppBarOffsetListener;
import app.video.listener.BufferingListener;
import app.video.listener.FullscreenClickListener;
import app.video.listener.NoOpClickListener;
import app.video.listener.PlayPauseClickListener;
import app.video.listener.SeekBarChangeListener;
import app.video.listener.SystemUiVisibilityListener;
import app.video.listener.VideoClickListener;
import app.video.listener.VideoOrientationListener;
import app.video.listener.VideoScrollListener;
import app.ui.effects.AnimationDoneCallback;
import app.ui.effects.ViewAnimationUtils;
import app.util.AppUtils;
import app.ui.span.HtmlTextViewHelper;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.emredavarci.circleprogressbar.CircleProgressBar;
import com.calmelix.ui.Utility.widgets.htmltextview.HtmlTextView;
import com.gemtoppers.learningapp.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.shockwave.pdfium.PdfDocument;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Screen for one material: "models" and "submodel" extras are parsed into model and subModel, and
 * subModel decides what gets played. The loadComplete, onPageChanged and onPageError overrides
 * below serve the PDF viewer's listener interfaces.
 */
public class VideoViewActivity extends AppCompatActivity implements OnLoadCompleteListener,
        OnPageChangeListener,
        OnPageErrorListener {

    public int spareInt;
    public boolean unusedFlag = false;
    public int delayMillis = 500;
    /**
     * Tag used for every Log.e call in this activity.
     */
    public String logTag = VideoViewActivity.class.getSimpleName();

    public CircleProgressBar downloadProgress;
    public TextView progressTimeText;
    public TextView fullTimeText;
    public SeekBar progressSeekBar;
    public ProgressBar videoProgress;
    public ImageView playPauseButton;
    public ImageView videoThumb;
    public ImageView fullScreenButton;
    public JZVideoPlayerStandard videoPlayer;
    public ProgressBar relatedProgress;
    public RecyclerView relatedList;
    public HtmlTextView descriptionText;
    /**
     * Parsed from the "models" extra and may be null; every use in onCreate except the description
     * is guarded by a null check.
     */
    public MaterialDetail model;

    public View expandDescriptionLayout;
    public ImageButton toggleDescriptionButton;

    public AppBarLayout appBarLayout;
    public TextView videoNameText;
    /**
     * Raw intent extras, which are only logged in onCreate; any of them may be null if the extra
     * was absent.
     */
    public String currentId, currentName, mainId, mainName, isFree;

    public PDFView pdfView;

    /**
     * Parsed from the "submodel" extra and used without a null check, so onCreate needs that extra
     * to hold valid JSON.
     */
    public VideoInfo subModel;

    /**
     * Assigned in onCreate and disabled in onDestroy; it stays null if onCreate never reaches the
     * assignment.
     */
    private OrientationEventListener orientationListener;

    /**
     * Treats angles within 45 degrees of 0 as portrait, on either side: 30 and 330 give true,
     * while 45, 90 and 315 give false because the bounds are exclusive.
     */
    public final boolean isNearPortrait(int i) {
        if (i < 45 || i > 315) {
            return true;
        }
        return false;
    }


    /**
     * Only the fullscreen flag is set, so the status bar hides; no other system UI flag is
     * combined here.
     */
    public void hideSystemUi() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The branch follows the arrow: when it turns toward 180, the section gets a callback that makes
     * the description and its layout focusable in touch mode once it finishes. Otherwise the section
     * is passed on its own.
     */
    public final void toggleDescription(View arrow, final View section) {
        if (rotateArrow(arrow)) {
            ViewAnimationUtils.expand(section, new AnimationDoneCallback() {
                @Override
                public void onFinished() {
                    descriptionText.setFocusableInTouchMode(true);
                    expandDescriptionLayout.setFocusableInTouchMode(true);
                }
            });
        } else {
            ViewAnimationUtils.collapse(section);
        }
    }

    /**
     * Tests for exactly 0.0f, so a view caught partway through an earlier 200 ms rotation counts
     * as open and is turned back to 0. The return value tells toggleDescription whether to expand
     * (true) or collapse (false).
     */
    public boolean rotateArrow(View view) {
        if (view.getRotation() == 0.0f) {
            view.animate().setDuration(200).rotation(180.0f);
            return true;
        }
        view.animate().setDuration(200).rotation(0.0f);
        return false;
    }

    @Override
    public void loadComplete(int page) {
        // Logs the document's table of contents as a tree, with "-" as the prefix for the top
        // level.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        printBookmarks(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() handles the key (it leaves fullscreen or the tiny
        // window), nothing else happens; otherwise all videos are released and back goes on.
        if (!JZVideoPlayer.backPress()) {
            Log.e(logTag, "onBackPressed: 3");
            JZVideoPlayer.releaseAllVideos();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int i = newConfig.orientation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Secure window: blocks screenshots and screen recording
        getWindow().setFlags(8192, 8192);
        // getStringExtra returns null for any missing key, so these fields can be null.
        Intent intent = getIntent();
        currentId = intent.getStringExtra("current_id");
        currentName = intent.getStringExtra("current_name");
        mainId = intent.getStringExtra("main_id");
        mainName = intent.getStringExtra("main_name");
        isFree = intent.getStringExtra("isfree");
        intent.getStringExtra("material_s");
        Gson parser = new Gson();
        // Gson.fromJson returns null for null input, so a missing extra leaves model or subModel
        // null rather than throwing.
        model = parser.fromJson(intent.getStringExtra("models"), MaterialDetail.class);
        subModel = parser.fromJson(intent.getStringExtra("submodel"), VideoInfo.class);
        Log.e(logTag, "onCreate: mymodel" + intent.getStringExtra("models"));
        // The layout must be inflated before any findViewById below; hideSystemUi runs after it so
        // the flag applies to the inflated decor.
        setContentView(R.layout.activity_video_details_3);
        hideSystemUi();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        descriptionText = (HtmlTextView) findViewById(R.id.txtbunchdescription);
        videoNameText = (TextView) findViewById(R.id.txtvideoname);
        // The empty-string concatenation converts a null description into the literal text "null".
        descriptionText.setHtml("" + subModel.getVideoDes(), new HtmlTextViewHelper(descriptionText));
        if (model != null) {
            videoNameText.setText(model.currentName);
        }
        // Selection is what lets a marquee ellipsize scroll, if the layout sets one.
        videoNameText.setSelected(true);
        toggleDescriptionButton = (ImageButton) findViewById(R.id.bt_toggle_description);
        expandDescriptionLayout = findViewById(R.id.lyt_expand_description);
        NestedScrollView nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        toggleDescriptionButton.setOnClickListener(new VideoClickListener(this));
        videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayerDetails);
        relatedList = (RecyclerView) findViewById(R.id.recyclerViewRelated);
        relatedProgress = (ProgressBar) findViewById(R.id.progressBarRelated);
        progressSeekBar = (SeekBar) findViewById(R.id.seekCurrantProgress);
        // SRC_IN keeps each drawable's shape and replaces its colour with colorPrimary; the track
        // and the thumb are tinted separately.
        progressSeekBar.getProgressDrawable().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null), PorterDuff.Mode.SRC_IN);
        progressSeekBar.getThumb().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null), PorterDuff.Mode.SRC_IN);
        downloadProgress = (CircleProgressBar) findViewById(R.id.progressDownload);
        progressTimeText = (TextView) findViewById(R.id.txtProgressTimeOption);
        fullTimeText = (TextView) findViewById(R.id.txtFullTimeOption);
        playPauseButton = (ImageView) findViewById(R.id.imgPlayPauseOption);
        appBarLayout = (AppBarLayout) findViewById(R.id.tabanim_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        relatedList.addOnScrollListener(new VideoScrollListener(this));
        progressSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        relatedList.setVisibility(View.VISIBLE);
        videoThumb = (ImageView) findViewById(R.id.imgVideoThumb);
        videoProgress = (ProgressBar) findViewById(R.id.progressVideo);
        videoPlayer.setVisibility(View.VISIBLE);
        relatedProgress.setVisibility(View.VISIBLE);
        // When setProgress throws, finish() only schedules the close, so the rest of onCreate
        // still runs.
        try {
            downloadProgress.setProgress(0.0f);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // The listener is enabled only when the device can report orientation; a failure to enable
        // is logged and otherwise ignored.
        OrientationEventListener orientationEventListener = new VideoOrientationListener(this, getApplicationContext());
        orientationListener = orientationEventListener;
        videoPlayer.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        if (orientationEventListener.canDetectOrientation()) {
            try {
                orientationEventListener.enable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fullScreenButton = (ImageView) findViewById(R.id.imgFullScreenOption);
        fullScreenButton.setOnClickListener(new FullscreenClickListener(this));
        videoPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
        // If the toggle button starts at rotation 0, this call rotates it to 180 and expands the
        // description.
        toggleDescription(toggleDescriptionButton, expandDescriptionLayout);
        if (model != null) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setOnThumbOrPlayButtonClickListener(new NoOpClickListener(this));
            // The thumbnail URL is AppUtils.controllerUrl followed by model.currentThumb, loaded
            // into the player's own thumbnail view with a placeholder and center crop.
            RequestBuilder<Drawable> load = Glide.with(getApplicationContext()).load(AppUtils.controllerUrl + model.currentThumb);
            load.apply(new RequestOptions().placeholder(R.drawable.placeholder).centerCrop());
            load.into(videoPlayer.thumbImageView);
            // Reads materialVideos.get(0) only when model has at least one video entry.
            if (!model.materialVideos.isEmpty()) {
                Log.e(logTag, "setPlayer: url:" + AppUtils.controllerUrl + model.materialVideos.get(0).videoSource);
            }
            // subModel.videoType picks the source: "youtube" and any unlisted type start nothing
            // here, "server_url" plays videoSource as given, and "local" plays controllerUrl +
            // videoSource. For example, type "local" with source "a.mp4" plays controllerUrl
            // followed by "a.mp4". A null videoType throws here.
            if (!subModel.videoType.equals("youtube")) {
                if (subModel.videoType.equals("server_url")) {
                    Log.e(logTag, "setPlayer:su: " + subModel.videoSource);
                    videoPlayer.setUp(subModel.videoSource, 0, new Object[]{""});
                    startPlayback(playPauseButton);
                } else if (subModel.videoType.equals("local")) {
                    Log.e(logTag, "setPlayer: l:" + AppUtils.controllerUrl + subModel.videoSource);
                    videoPlayer.setUp(AppUtils.controllerUrl + subModel.videoSource, 0, new Object[]{""});
                    videoProgress.setVisibility(View.GONE);
                    JZVideoPlayer.goOnPlayOnResume();
                    // The play icon is immediately replaced, because startPlayback ends by setting
                    // the pause icon.
                    playPauseButton.setImageResource(R.drawable.ic_play_detail);
                    startPlayback(playPauseButton);
                }
            }
            // Loads the same thumbnail URL a second time, into the separate videoThumb image,
            // using the activity as the Glide context.
            Glide.with(this).load(AppUtils.controllerUrl + model.currentThumb).into(videoThumb);
        }
        Log.e(logTag, "onCreate: current_id:" + currentId);
        Log.e(logTag, "onCreate: current_name:" + currentName);
        Log.e(logTag, "onCreate: main_id:" + mainId);
        Log.e(logTag, "onCreate: main_name:" + mainName);
        Log.e(logTag, "onCreate: isfree:" + isFree);
        // Skipped when model is null, like the block above.
        if (model != null && model.materialType.equals("video")) {
            Log.e(logTag, "onCreate: url size:" + model.materialVideos.size());
        }
        AppUtils.isNetworkAvailable();
    }

    @Override
    public void onDestroy() {
        // orientationListener is null if onCreate exited before assigning it; disabling the
        // listener stops its sensor callbacks once the screen is gone.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every video is released whenever the activity leaves the foreground; nothing in this
        // activity restarts playback on resume.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * The order is startVideo(), then onEvent(0), then the player's own thumb-or-play listener,
     * if set, invoked with view as if it were clicked. The icon switches to pause whether or not
     * that listener exists.
     */
    public final void startPlayback(View view) {
        videoPlayer.startVideo();
        videoPlayer.onEvent(0);
        View.OnClickListener onClickListener = videoPlayer.onThumbOrPlayButtonClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        playPauseButton.setImageResource(R.drawable.ic_pause_detail);
    }

    /**
     * Walks the bookmark tree depth-first and adds one dash per level. A top-level "Intro" on page
     * 0 logs "- Intro, p 0", and its child logs with "--". Long.valueOf boxes the page index for
     * %d.
     */
    public void printBookmarks(List<PdfDocument.Bookmark> list, String str) {
        for (PdfDocument.Bookmark bookmark : list) {
            Log.e(logTag, String.format("%s %s, p %d", str, bookmark.getTitle(), Long.valueOf(bookmark.getPageIdx())));
            if (bookmark.hasChildren()) {
                printBookmarks(bookmark.getChildren(), str + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The page is shown one-based: page 0 of 12 gives the title "abc 1 / 12".
        setTitle(String.format("%s %s / %s", "abc", page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
    }
}

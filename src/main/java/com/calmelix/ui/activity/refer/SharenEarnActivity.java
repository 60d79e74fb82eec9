/*
 * Shows the user's share code, current reward points and an earning history list, and lets the
 * user copy or share the code. onCreate reads the usercode and curentreward extras, fills the
 * views, starts the shimmer and binds an adapter to the still-empty rewardHistory list. When the
 * network is available, it then posts a getrewardpoints request whose reply goes to a
 * RewardsResponseHandler built with this activity. updateHistory installs a new adapter for a
 * supplied list, or hides the list when the supplied list is null or empty.
 */
package com.calmelix.ui.activity.refer;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.RewardHistoryAdapter;
import app.model.reward.RewardEntry;
import app.refer.handlers.RewardsResponseHandler;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;
import app.util.RequestSender;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.Utility.shimmer.ShimmerLayoutNew;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SharenEarnActivity extends AppCompatActivity {
    public RecyclerView historyList;
    public AppCompatButton inviteButton;
    public TextView copyText;
    public ShimmerLayoutNew shimmerContainer;
    public RewardHistoryAdapter adapter;
    public TextView shareCodeText;
    public RecyclerView.LayoutManager layoutManager;
    public String userCode = "";
    public String currentReward = "";
    public ArrayList<RewardEntry> rewardHistory = new ArrayList<>();
    public TextView pointsText;
    public ImageView coinImage;
    public RequestParams requestParams = new RequestParams();
    public View rightMenuLayout;
    public AppButton navButton;

    /**
     * The parameter shadows the historyList field, so the RecyclerView is reached through this.
     * The values 8 and 0 are View.GONE and View.VISIBLE. Each call with entries builds a new
     * adapter and layout manager rather than updating the existing one.
     */
    public final void updateHistory(ArrayList<RewardEntry> historyList) {
        if (historyList == null || historyList.size() == 0) {
            this.historyList.setVisibility(8);
            return;
        }
        this.adapter = new RewardHistoryAdapter(historyList, this);
        this.layoutManager = new MyLinearLayoutManager(this);
        this.historyList.setLayoutManager(this.layoutManager);
        this.historyList.setAdapter(this.adapter);
        this.historyList.setVisibility(0);
    }

    /**
     * Passing -1 skips the tint and returns the drawable as loaded. Since -1 is also the int value
     * of opaque white, white cannot be applied through this method. SRC_IN keeps the drawable's
     * shape and fills it with the given color.
     */
    public final Drawable tintDrawable(int resId, int color) {
        Drawable drawable = AppCompatResources.getDrawable(this, resId);
        if (color != -1) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    public void copyCode(String code) {
        ClipboardManager clipboard;
        ClipData clip;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            clipboard = (ClipboardManager) getSystemService("clipboard");
        } else {
            clipboard = (ClipboardManager) getSystemService("clipboard");
        }
        // The clip label is the same text as the toast, and only code becomes the copied content.
        clip = ClipData.newPlainText("Code Copied Successfully", code);
        clipboard.setPrimaryClip(clip);
        AppUtils.showToast(this, "Code Copied Successfully");
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Either extra may be absent, which leaves its field null. The points text guards against
        // this below, while shareCodeText receives userCode as it is.
        this.userCode = intent.getStringExtra("usercode");
        this.currentReward = intent.getStringExtra("curentreward");
        for (int i = 0; i < this.rewardHistory.size(); i++) {
        }
        AppUtils.noop();
        setContentView(R.layout.activity_sharen_earn);
        this.rightMenuLayout = findViewById(R.id.llrightpoointmenu);
        this.shimmerContainer = (ShimmerLayoutNew) findViewById(R.id.shimmerViewContainer);
        this.shimmerContainer.setVisibility(0);
        this.shimmerContainer.startShimmer();
        this.pointsText = (TextView) findViewById(R.id.txtpoints);
        this.pointsText.setVisibility(0);
        // Appending a null String to a StringBuilder writes "null", so a missing reward is
        // appended as empty text instead.
        this.pointsText.setText(new StringBuilder().append("").append(this.currentReward == null ? "" : this.currentReward).toString());
        this.coinImage = (ImageView) findViewById(R.id.imgcoin1);
        this.coinImage.setVisibility(0);
        this.rightMenuLayout.setVisibility(0);
        // Glide loads the coins resource as an animated GIF into the coin image, with the request
        // tied to this activity's lifecycle.
        RequestBuilder<GifDrawable> coinRequest = Glide.with(this).asGif();
        coinRequest.load(Integer.valueOf(R.drawable.coins));
        coinRequest.into(this.coinImage);
        this.copyText = (TextView) findViewById(R.id.txtcopy);
        this.shareCodeText = (TextView) findViewById(R.id.txtsharecode);
        this.inviteButton = (AppCompatButton) findViewById(R.id.btninvitenow);
        this.inviteButton.setOnTouchListener(new BounceTouchListener() {
            @Override
            public void onRelease() {
                // userCode is read when the touch is released, so the share uses the field's value
                // at that moment.
                AppUtils.shareApp(SharenEarnActivity.this, SharenEarnActivity.this.userCode);
            }
        });
        // rewardHistory has had nothing added since construction, so the list starts with no rows.
        // This same ArrayList is the one cleared below before the request.
        this.adapter = new RewardHistoryAdapter(this.rewardHistory, this);
        this.layoutManager = new MyLinearLayoutManager(this);
        this.historyList = (RecyclerView) findViewById(R.id.rvearninghistory);
        this.historyList.setAdapter(this.adapter);
        this.historyList.setLayoutManager(this.layoutManager);
        this.adapter.notifyDataSetChanged();
        this.copyText.setOnTouchListener(new BounceTouchListener() {
            @Override
            public void onRelease() {
                SharenEarnActivity.this.copyCode(SharenEarnActivity.this.userCode);
            }
        });
        this.shareCodeText.setText(this.userCode);
        this.navButton = (AppButton) findViewById(R.id.roundedNavButton);
        // The back arrow is tinted black and sized to the toolbar nav height, and releasing the
        // button just finishes this activity.
        this.navButton.setIcon(tintDrawable(R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#000000")), getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        this.navButton.setOnTouchListener(new BounceTouchListener() {
            @Override
            public void onRelease() {
                SharenEarnActivity.this.finish();
            }
        });
        // Without a network no request is sent, and the history list keeps its empty adapter.
        if (AppUtils.isNetworkAvailable()) {
            if (!this.rewardHistory.isEmpty()) {
                this.rewardHistory.clear();
            }
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // The field is non-null from its initializer, so this block runs and swaps in fresh
            // params before filling them.
            if (this.requestParams != null) {
                this.requestParams = new RequestParams();
                this.requestParams.add("email", sharedPreferences.getString("str_email", ""));
                this.requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
                this.requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
                // getrewardpoints is sent with an empty value next to the stored email, android id
                // and imei, the same pattern ReferEnterActivity uses for its userinvite and
                // userinviteskipped keys.
                this.requestParams.add("getrewardpoints", "");
                RequestSender.postWithData(AppUtils.apiUrl, this.requestParams, new RewardsResponseHandler(this));
            }
        }
    }
}

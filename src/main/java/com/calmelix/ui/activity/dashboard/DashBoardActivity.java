/*
 * Runs the screen shown after login. onCreate builds the Google sign-in client, binds views
 * through findViews, setListeners and setupToolbar, then calls loadDashboard, which shows a
 * blocking dialog, empties the shared lists and posts loadAppConfig. loadAppConfig posts the
 * stored user identifiers to the API, fills userDetails, modelRew and modelInitTopics, and writes
 * type, course and module settings to the "prefs" SharedPreferences. When the first user's status
 * is "1" it calls loadSubjects, which parses the subject, purchase, module group, video and test
 * arrays into the list fields and passes them to populateDashboard to build the grid and drop the
 * loading views. The list fields are shared by both requests, are cleared at each load and in
 * onDestroy, and populateDashboard reads userDetails.get(0), so it must follow a config load that
 * added a user.
 */
package com.calmelix.ui.activity.dashboard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dashboard.adapters.AvatarAdapter;
import app.chapter.support.DashboardMultiAdapter;
import app.ui.effects.AdPreferences;
import app.ui.effects.AvatarPickerDialog;
import app.util.AppUtils;
import app.util.RequestSender;
import app.model2.MaterialDetail;
import app.model2.MaterialSource;
import app.model2.ModuleInfo;
import app.model2.SubjectColor;
import app.model2.SubjectModule;
import app.model2.UserConfig;
import app.model2.VideoInfo;
import app.model.testresult.TestResult;
import app.model.reward.RewardEntry;
import app.learning.client.ui.dashboard.ConfigLoadTask;
import app.quiz.callbacks.DashBoardDrawerToggle;
import app.quiz.callbacks.DashBoardScrollListener;
import app.quiz.callbacks.DashBoardScrollListenerAlt;
import app.quiz.callbacks.DashSpanSizeLookup;
import app.quiz.callbacks.DrawerButtonListener;
import app.quiz.callbacks.DrawerToggleListener;
import app.quiz.callbacks.FirebaseInitTask;
import app.quiz.callbacks.ShareEarnAction;
import app.quiz.callbacks.TopicSubscribeListener;
import app.notification.model.TopicData;
import app.model.TestSummary;
import app.logging.LogUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.CircleImageView;
import com.calmelix.ui.Utility.ObservableScrollView;
import com.calmelix.ui.Utility.shimmer.ShimmerLayoutNew;
import com.calmelix.ui.Utility.widgets.AppGradientTextView;
import com.calmelix.ui.Utility.widgets.AppToolBar;
import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;
import com.calmelix.ui.activity.loginreg.LoginActivity;
import com.calmelix.ui.activity.profile.ProfilePagerActivity;
import com.calmelix.ui.activity.progressreport.ProgressReportSubjectDashboard;
import com.calmelix.ui.activity.purchase.PurchasePagerActivity;
import com.calmelix.ui.activity.refer.ReferEnterActivity;
import com.calmelix.ui.activity.refer.SharenEarnActivity;
import com.gemtoppers.learningapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen after login. It loads the user config, then the subject dashboard, and it handles
 * clicks, pull-to-refresh through onRefresh(), connectivity changes and avatar selection.
 */
public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, SwipeRefreshLayout.OnRefreshListener, InternetConnectionReceiver.ConnectionListener, AvatarAdapter.AvatarSelectListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Built in onCreate with enableAutoManage and the Google sign-in API requesting email; the
     * logout click and the failed-config path both sign out through it before calling logoutUser.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Request parameters for loadAppConfig, created on the first call and then kept on the field,
     * so later calls write into the same object.
     */
    public RequestParams param = null;
    /**
     * Set on the background thread in subscribeToTopics from the "issubscribed" preference; when
     * already true, no topic subscription happens.
     */
    public boolean isSubscribed;
    /**
     * Null until loadSubjects first reaches populateDashboard, which replaces it on every load;
     * loadDashboard and onRefresh therefore check for null before notifying it.
     */
    public DashboardMultiAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Sent with endColor as the "startcolor" and "lastcolor" extras when the profile editor is
     * opened.
     */
    public String startColor = "#ed7a3a";
    public String endColor = "#e75459";
    /**
     * Request parameters for loadSubjects; it starts non-null, so the null check in loadSubjects
     * replaces it with a fresh object on every call.
     */
    public RequestParams params = new RequestParams();
    /**
     * Null until setupToolbar first runs; that null state also decides whether setupToolbar adds
     * the two extra scroll listeners.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Reward history from the config response, holding only entries whose user_next_point is not
     * "0".
     */
    public ArrayList<RewardEntry> modelRew = new ArrayList<>();
    /**
     * Topic names gathered from every USERDETAILS entry of one config response; each UserConfig
     * gets a copy taken after its own entry is read.
     */
    public ArrayList<TopicData> modelInitTopics = new ArrayList<>();
    public AppToolBar toolbar;
    public ObservableScrollView scrollView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once by loadDashboard and reused by later loads; hideLoading and dismissLoading call
     * cancel on it without a null check, so they need loadDashboard to have run first.
     */
    public Dialog loadingDialog;
    public ShimmerFrameLayout shimmerContainer;
    /**
     * Ad settings store; loadAppConfig writes the enableads flag and the adscount threshold into
     * its shared preferences.
     */
    public AdPreferences adsConfig;
    public ShimmerLayoutNew shimmerLayout;
    /**
     * Set from the config's forceUpdate value: "0" gives false and any other non-empty value gives
     * true, which makes the update dialog non-cancelable and shows Exit instead of Later.
     */
    public boolean forceUpdate = false;
    public Dialog updateDia;
    public TextView pointsText, usernameText, gradeText;
    public ImageView imageView1coin;
    /**
     * Assigned in setListeners, not findViews, and used by setupToolbar, so setListeners must run
     * before the first setupToolbar call.
     */
    public View rightPointMenu;
    public LottieAnimationView loadingAnimation;
    public View optionalNavView;
    public BroadcastReceiver broadcastReceiver;
    public FirebaseAnalytics analytics;
    public BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Background task that subscribes to the user-type FCM topics (see subscribeToTopics).
     */
    public abstract class UserTypeTopicSubscriber extends AsyncTask {
    }

    /**
     * Static entry point that runs loadAppConfig on the given activity; loadDashboard and
     * onActivityResult post it through a Handler so the request starts after the current callback
     * returns.
     */
    public static void reloadConfig(DashBoardActivity dashBoardActivity) {
        dashBoardActivity.loadAppConfig();

    }

    /**
     * Shared error exit of both requests: closes the loading dialog and hides and stops the
     * shimmer container, leaving whatever content is already on screen.
     */
    public static void hideLoading(DashBoardActivity dashBoardActivity) {
        dashBoardActivity.loadingDialog.cancel();
        dashBoardActivity.shimmerContainer.setVisibility(View.GONE);
        dashBoardActivity.shimmerContainer.stopShimmer();
    }

    /**
     * Looks up the dashboard views and stores them in fields; it runs from onCreate and again from
     * every onResume while connected, which fetches the same views again.
     */
    public final void findViews() {

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        shimmerLayout = findViewById(R.id.shimmerViewContainer);
        // Each call shows the skeleton shimmer and starts it again; onPause stops it.
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        loadingAnimation = findViewById(R.id.laloading);
        scrollView = findViewById(R.id.home_scroll_view);
        toolbar = findViewById(R.id.appToolbar);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.rvdashboard);
        usernameText = findViewById(R.id.tvUsername);
        gradeText = findViewById(R.id.tvgrade);
        CircleImageView userProfilePic1 = findViewById(R.id.user_pic_editor1);
        userImage = findViewById(R.id.imageViewuser);

        titleText = findViewById(R.id.header_title_text);
        greetingText = findViewById(R.id.header_greeting_text);
        LinearLayout llrvcontainer = findViewById(R.id.llrvcontainer);

        clPrivacy = findViewById(R.id.clPrivacy);
        clRate = findViewById(R.id.clRate);
        clShare = findViewById(R.id.clShare);
        drawer_layout = findViewById(R.id.drawer_layout);
        clMain4 = findViewById(R.id.clMain4);
        clMain5 = findViewById(R.id.clMain5);
        clbuypackage = findViewById(R.id.clbuypackage);
        clMain7 = findViewById(R.id.clMain7);
        clBookMark = findViewById(R.id.clBookMark);


        RelativeLayout liheader = findViewById(R.id.header_layout);
        ImageView headerImage = findViewById(R.id.header_image);
        imgprofileupdate = findViewById(R.id.imgprofileupdate);

    }

    /**
     * Builds the toolbar, the animated coin, the scroll fade and the drawer toggle; it needs
     * findViews and setListeners to have run, since it uses rightPointMenu, scrollView, toolbar
     * and drawer_layout.
     */
    public final void setupToolbar() {

        Log.e("DashBoardActivity", " z: height " + mDrawerToggle);

        // On large screens the description block wraps its content with zero margins instead of
        // using its size from the layout.
        if (MyApplication.getLargeScreen()) {
            LinearLayout desc_layout = findViewById(R.id.desc_layout);
            RelativeLayout.LayoutParams layoutParmsdesc_layout = (RelativeLayout.LayoutParams) desc_layout.getLayoutParams();
            layoutParmsdesc_layout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParmsdesc_layout.setMargins(0, 0, 0, 0);
            desc_layout.setLayoutParams(layoutParmsdesc_layout);
        }

        Log.e("DashBoardActivity", "enter in B: ");

        // The points label and the third optional navigation item start hidden; only the coin
        // image is shown next to them.
        pointsText = findViewById(R.id.txtpoints);
        pointsText.setVisibility(View.GONE);
        optionalNavView = findViewById(R.id.optionalNav3);
        optionalNavView.setVisibility(View.GONE);
        imageView1coin = findViewById(R.id.imgcoin1);
        imageView1coin.setVisibility(View.VISIBLE);

        // rightPointMenu comes from setListeners; calling setupToolbar before it would throw a
        // NullPointerException here.
        rightPointMenu.setVisibility(View.VISIBLE);

        // Touching the coin runs ShareEarnAction with this activity.
        imageView1coin.setOnTouchListener(new ShareEarnAction(DashBoardActivity.this));
        // Glide decodes the coins drawable as an animated GIF and plays it in the coin image.
        RequestBuilder<GifDrawable> targetb = Glide.with(this).asGif();
        targetb.load(Integer.valueOf(R.drawable.coins));
        targetb.into(imageView1coin);

        // Kept as a field because the scroll listener sets the title again with a different color
        // as the page scrolls.
        toolbartavengred = new AppToolBar.Builder(toolbar, DashBoardActivity.this);
        toolbartavengred.setTitle("      Dashboard", R.color.white);
        toolbartavengred.setNavigationIcon(R.drawable.menu, new DrawerButtonListener(this));
        // Installs the listener that fades the toolbar background with the scroll offset.
        setupScrollListener(scrollView, toolbar);

        // Added only on the first call, while no toggle exists; later calls from onResume and
        // onActivityResult skip this, so these listeners are not attached twice to the same view.
        if (mDrawerToggle == null) {
            scrollView.addScrollListener(new DashBoardScrollListenerAlt(this));
            scrollView.addScrollListener(new DashBoardScrollListener(this));
        }

        // Toolbar alpha for a scroll offset of 1
        int maxScroll = (int) getResources().getDimension(R.dimen.scroll_toolbar_height);
        // Example with maxScroll 200 px: alpha = (int)(255.0 / 200 * 1) = 1, an almost transparent
        // toolbar; with maxScroll 0 the first branch gives 255 and no division happens.
        int alpha;
        if (1 > maxScroll) {
            alpha = 255;
        } else {
            alpha = (int) (255.0 / maxScroll * 1);
        }
        toolbar.setBackgroundAlpha(alpha);

        // A new toggle is built on each call and replaces the previous one, and onPostCreate and
        // onConfigurationChanged sync whichever one is current.
        if (mDrawerToggle != null) {
            // Without this removal every call would leave one more toggle listening to the drawer.
            drawer_layout.removeDrawerListener(mDrawerToggle);
        }
        mDrawerToggle = new DashBoardDrawerToggle(this, this, drawer_layout, null, R.string.app_name, R.string.app_name);
        mDrawerToggle.setToolbarNavigationClickListener(new DrawerToggleListener(this));
        drawer_layout.addDrawerListener(mDrawerToggle);
        // Matches the toggle's indicator to whether the drawer is open right now.
        mDrawerToggle.syncState();
    }

    @Override
    public void onPause() {
        // The dialog is dismissed, not released, so the next loadDashboard shows the same instance
        // again.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        ShimmerFrameLayout shimmerFrameLayout = shimmerContainer;
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
        }

        // The skeleton shimmer stops while the screen is hidden; findViews starts it again on the
        // next connected onResume.
        ShimmerLayoutNew shimmerLayoutNew = shimmerLayout;
        if (shimmerLayoutNew != null) {
            shimmerLayoutNew.stopShimmer();
        }


        super.onPause();
    }

    /**
     * Builds and shows a new update dialog on each call; loadAppConfig calls it once for each APP
     * entry whose app_version differs from "1.5", and updateDia holds the latest one.
     */
    public final void showUpdateDialog() {
        updateDia = new Dialog(this, R.style.Theme_D1NoTitleDim);


        updateDia.setContentView(R.layout.dialog_update);
        // A forced update cannot be dismissed with back or a touch outside; the user can only
        // update or exit.
        updateDia.setCancelable(!forceUpdate);

        ImageView detailImageView = updateDia.findViewById(R.id.imgAppUpdateIcon);
        TextView description = updateDia.findViewById(R.id.txtTitleAppUpdate);
        TextView infoTextView = updateDia.findViewById(R.id.txtDescAppUpdate);
        TextView ContentStorageTextView = updateDia.findViewById(R.id.txtVerNameAppUpdate);
        TextView editSizeText = updateDia.findViewById(R.id.txtBtnLater);
        TextView durationText = updateDia.findViewById(R.id.txtBtnUpdateApp);
        TextView txtBtnExit = updateDia.findViewById(R.id.txtBtnExit);
        // A forced update swaps the Later button for Exit.
        if (forceUpdate) {
            editSizeText.setVisibility(View.GONE);
            txtBtnExit.setVisibility(View.VISIBLE);
        } else {
            editSizeText.setVisibility(View.VISIBLE);
            txtBtnExit.setVisibility(View.GONE);
        }

        txtBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDia.dismiss();
                // finishAndRemoveTask exists only from API 21, so older devices rely on the finish
                // and finishAffinity calls below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }

                finish();
                // Closes this activity and every activity below it in the same task that shares
                // its affinity.
                finishAffinity();
            }
        });

        editSizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Later only dismisses the dialog; the dashboard keeps loading as normal.
                updateDia.dismiss();
            }
        });

        durationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDia.dismiss();
                // Opens the update page through AppUtils, then shuts the app down in the same way
                // as Exit.
                AppUtils.openUpdatePage(DashBoardActivity.this, "");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }

                finish();
                finishAffinity();
            }
        });
        updateDia.show();
    }

    @Override
    public void onResume() {
        // Restarts the shimmer stopped in onPause, then rebinds views and rebuilds the toolbar
        // when online, or opens the no-connection screen otherwise.
        super.onResume();
        Log.e("DashBoardActivity", "onResume: called");
        if (shimmerContainer != null) {
            shimmerContainer.startShimmer();
        }
        if (AppUtils.isConnected()) {
            findViews();
            // Each resume builds a new drawer toggle; setupToolbar removes the old one from the
            // drawer first.
            setupToolbar();
        } else {
            startActivity(new Intent(this, NoInternetConnectionActivity.class));
        }
    }

    /**
     * Fades the toolbar background in as the page scrolls and switches the title color between the
     * top of the page and any scrolled position.
     */
    public void setupScrollListener(NestedScrollView nestedScrollView, AppToolBar appToolBar) {
        final int maxScrollCount = (int) getResources().getDimension(R.dimen.scroll_toolbar_height);
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtil.logValue("onScrollChange: i2: ", scrollY, "DashBoardActivity");
                    // Toolbar alpha grows with the scroll offset up to the toolbar height
                    int alpha;
                    if (scrollY > maxScrollCount) {
                        alpha = 255;
                    } else if (scrollY < 0) {
                        alpha = 0;
                    } else {
                        // Example with maxScrollCount 200: scrollY 100 gives (int)(255.0 / 200 *
                        // 100) = 127, scrollY 300 takes the first branch and gives 255, and a
                        // negative overscroll gives 0.
                        alpha = (int) (255.0 / maxScrollCount * scrollY);
                    }
                    appToolBar.setBackgroundAlpha(alpha);
                    // At the very top the title is white over the header; any other offset uses
                    // the endcolor resource.
                    if (scrollY == 0) {
                        Log.e("DashBoardActivity", "onScrollChange:is 00000");
                        toolbartavengred.setTitle("      Dashboard", R.color.white);
                    } else {
                        Log.e("DashBoardActivity", "onScrollChange:is! 00000");
                        toolbartavengred.setTitle("      Dashboard", R.color.endcolor);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

        // Only views whose click listener is set to this activity in setListeners reach this
        // switch; the privacy row has its own listener.
        switch (view.getId()) {

            case R.id.clBookMark:
                // The bookmark row opens the purchase pager.
                startActivity(new Intent(this, PurchasePagerActivity.class));
                break;
            // The avatar picker reports the chosen item back through onAvatarSelected.
            case R.id.imageViewuser:
                // The adapter gets this activity as its listener, so a pick arrives in
                // onAvatarSelected, which also dismisses profileDialog.
                AvatarAdapter avatarAdapter = new AvatarAdapter(AppUtils.avatarIcons, this);
                profileDialog = new AvatarPickerDialog(this, avatarAdapter);
                profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                profileDialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);
                // Copies the dialog window's current attributes and then overrides size and
                // gravity, so the picker wraps its content and sits centered instead of filling
                // the width.
                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                wmlp.copyFrom(profileDialog.getWindow().getAttributes());
                wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wmlp.gravity = Gravity.CENTER;
                profileDialog.getWindow().setAttributes(wmlp);


                profileDialog.show();


                // Applied after show; it still takes effect, so only a pick or the back key closes
                // the picker.
                profileDialog.setCanceledOnTouchOutside(false);
                break;

            case R.id.clMain4:
                // The report row opens the per-subject progress report screen.
                startActivity(new Intent(this, ProgressReportSubjectDashboard.class));
                break;

            // Does nothing until a successful config load has filled userDetails.
            case R.id.clMain5:
                if (userDetails.isEmpty()) {
                    break;
                }
                // Builds a WhatsApp send link from the first user's whatsappNo and a fixed message
                // and opens it with ACTION_VIEW in a new task.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", userDetails.get(0).whatsappNo, "Hey ,I need Help ")))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;

            case R.id.clRate:
                // Opens the app's store page through AppUtils.
                AppUtils.openPlayStore(this, "");
                break;

            case R.id.clbuypackage:

                // Opens BuythingsActivity, which sits in this same package.
                startActivity(new Intent(this, BuythingsActivity.class));


                break;
            case R.id.clMain7:

                // Logout: resets the "issubadded" flag, deletes the app's data directories, then
                // signs out of Google; logoutUser runs only once the sign-out result arrives.
                SharedPreferences preferences1 = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = preferences1.edit();
                editor1.putBoolean("issubadded", false);
                editor1.apply();

                clearAppCache();


                GoogleSignInApi signInApi = Auth.GoogleSignInApi;
                GoogleApiClient apiClient = googleApiClient;
                signInApi.signOut(apiClient).setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        com.google.android.gms.common.api.Status status = (com.google.android.gms.common.api.Status) result;
                        logoutUser(DashBoardActivity.this, false);
                    }
                });

                break;

            case R.id.clShare:

                // Share needs the promo code and reward of the first user, so it does nothing
                // before a successful config load.
                if (userDetails.isEmpty()) {
                    break;
                }
                // Passes the promo code as "usercode", an empty "sa" and the current reward as
                // "curentreward" to the share screen.
                startActivity(new Intent(MyApplication.instance, SharenEarnActivity.class).putExtra("usercode", userDetails.get(0).promo).putExtra("sa", "").putExtra("curentreward", userDetails.get(0).currentReward));

                break;

            case R.id.imgprofileupdate:
                final Intent activityIntent = new Intent(this, ProfilePagerActivity.class);
                activityIntent.putExtra("startcolor", this.startColor);
                activityIntent.putExtra("lastcolor", this.endColor);
                // Request code 1001 is what onActivityResult checks to refresh the toolbar and
                // config after profile edits.
                this.startActivityForResult(activityIntent, 1001);
                break;

            default:
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 1001 the refresh runs whatever resultCode the profile screen returned, as long as a
        // connection exists.
        switch (requestCode) {
            case 1001:
                if (AppUtils.isConnected()) {
                    setupToolbar();
                    // Posting defers the config reload until after the result callback finishes,
                    // so the rebuilt toolbar exists when the response arrives.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            reloadConfig(DashBoardActivity.this);
                        }
                    });
                }
                break;
        }
    }


    /**
     * Deletes every entry in the parent of the cache directory except the one named "lib", by
     * calling deleteDirectory on each.
     */
    public void clearAppCache() {
        File cacheDir = getApplicationContext().getCacheDir();
        File mydir = new File(cacheDir.getParent());
        if (mydir.exists()) {
            String[] children = mydir.list();
            for (int i = 0; i < children.length; i++) {
                if (!children[i].equals("lib")) {
                    File f = new File(mydir, children[i]);
                    deleteDirectory(f);
                }
            }
        }
    }

    /**
     * Recursive delete: children go first, depth first, and the first child that fails to delete
     * stops the walk and returns false, leaving the rest in place.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String child : dir.list()) {
                boolean files = deleteDirectory(new File(dir, child));
                if (!files) {
                    return false;
                }
            }
        }
        // A plain file skips the loop and is deleted directly; for a directory this succeeds only
        // once it is empty.
        return dir.delete();
    }

    /**
     * Writes z to "islogged" (both call sites pass false), closes the dashboard and opens the
     * login screen.
     */
    public static void logoutUser(DashBoardActivity dashBoardActivity, boolean z) {
        SharedPreferences preferences1 = dashBoardActivity.getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = preferences1.edit();
        editor1.putBoolean("islogged", z);
        editor1.apply();
        dashBoardActivity.finish();
        Intent logoutIntent = new Intent(dashBoardActivity, LoginActivity.class);
        dashBoardActivity.startActivity(logoutIntent);


    }

    /**
     * Starts a full reload: shows the blocking dialog, clears the user and subject state, stops
     * the refresh spinner and posts the config request, which then chains into loadSubjects.
     */
    public final void loadDashboard() {
        // The dialog is built once, non-cancelable and transparent, and is reused by every later
        // load.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(DashBoardActivity.this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.download_via_url);
            loadingDialog.setCancelable(false);
            SpinKitView spinKitView = loadingDialog.findViewById(R.id.spin_kit);
        }
        loadingDialog.show();


        if (!modelRew.isEmpty()) {
            modelRew.clear();
        }
        if (!modelInitTopics.isEmpty()) {
            modelInitTopics.clear();
        }

        if (!subjectTabs.isEmpty()) {
            subjectTabs.clear();
        }

        if (!userDetails.isEmpty()) {
            userDetails.clear();
        }
        if (!subjectList.isEmpty()) {
            subjectList.clear();
        }

        // Tells any existing adapter that its data changed right after the lists were emptied.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Posting lets the dialog and the cleared list appear before the request starts.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                reloadConfig(DashBoardActivity.this);
            }
        });
    }


    /**
     * Wires refresh and click handling and sets up the header texts; it also fetches
     * rightPointMenu, which setupToolbar needs, so onCreate calls it first.
     */
    public final void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        rightPointMenu = findViewById(R.id.llrightpoointmenu);
        userImage.setOnClickListener(this);

        titleText.setVisibility(View.VISIBLE);
        greetingText.setVisibility(View.VISIBLE);

        // Both gradient stops are white, so the greeting and title show as plain white text.
        greetingText.setGradientColors(
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff")
        );

        titleText.setGradientColors(
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff")
        );

        clPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When no app can handle the VIEW intent, startActivity throws
                // ActivityNotFoundException and the user gets a toast instead of a crash.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://edu-portal.example/policy.html")));
                } catch (ActivityNotFoundException unused) {

                    Toast.makeText(DashBoardActivity.this, "No browser found", Toast.LENGTH_SHORT).show();

                }
            }
        });

        clRate.setOnClickListener(this);
        clShare.setOnClickListener(this);


        // Posting to the view's queue clears the refreshing state after the layout has been
        // attached and measured.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        clMain4.setOnClickListener(this);
        clMain5.setOnClickListener(this);
        clbuypackage.setOnClickListener(this);
        clBookMark.setOnClickListener(this);
        clMain7.setOnClickListener(this);
        imgprofileupdate.setOnClickListener(this);


    }


    /**
     * Sends the getconfig request with the stored email, android id and IMEI, app id "1" and
     * version "1.5", then processes the APP and USERDETAILS arrays of the JSON response.
     */
    public final void loadAppConfig() {

        SharedPreferences preferences = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
        if (param == null) {
            param = new RequestParams();
        }

        param.put("getconfig", "");
        param.add("email", preferences.getString("str_email", ""));

        param.add("_android_id", preferences.getString("str_androidid", ""));

        param.add("_imei", preferences.getString("str_imei", ""));

        param.add("appid", "1");
        param.add("app_version", "1.5");


        String logMessage = "getAppConfig: " + param.toString();


        RequestSender.postWithData(AppUtils.apiUrl, param, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
                // A network failure shows error 13 and hides the loading views, leaving the
                // dashboard empty; pulling to refresh starts over.
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
                hideLoading(DashBoardActivity.this);
            }

            @Override
            public void onSuccess(int i, Header[] headerArr, String str) {

                LogUtil.logMessage("onSuccess: getAppConfig ", "", "DashBoardActivity");
                try {

                    JSONObject jsnobject = new JSONObject(str.toString());

                    // A response without a "success" key takes the last branch, which wipes local
                    // data, signs out of Google and returns to login.
                    if (jsnobject.has("success")) {

                        if (jsnobject.getString("success").equals("true")) {

                            // Both arrays are required; if either key is missing getJSONArray
                            // throws, and the catch hides the loading views and closes the
                            // activity.
                            JSONArray userdetailsArray = jsnobject.getJSONArray("USERDETAILS");

                            JSONArray appdetailsArray = jsnobject.getJSONArray("APP");

                            if (!userDetails.isEmpty()) {
                                userDetails.clear();
                            }

                            if (!modelRew.isEmpty()) {
                                modelRew.clear();
                            }

                            if (!modelInitTopics.isEmpty()) {
                                modelInitTopics.clear();
                            }

                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            // An APP entry counts only when app_version, version_name and
                            // forceUpdate are all present and non-empty; for example
                            // {"app_version":"1.6","version_name":"x","forceUpdate":"1"} sets
                            // forceUpdate true and opens a non-cancelable dialog, while
                            // app_version "1.5" opens none.
                            for (int j = 0; j < appdetailsArray.length(); j++) {

                                JSONObject object = appdetailsArray.getJSONObject(j);

                                String version = "", versionName = "", forceUpdateString = "";
                                if (object.has("app_version"))
                                    version = object.getString("app_version");
                                if (object.has("version_name"))
                                    versionName = object.getString("version_name");
                                if (object.has("forceUpdate"))
                                    forceUpdateString = object.getString("forceUpdate");

                                if (version != null && !version.equals("")) {
                                    if (versionName != null && !versionName.equals("")) {
                                        if (forceUpdateString != null && !forceUpdateString.equals("")) {
                                            forceUpdate = forceUpdateString.equals("0") ? false : true;
                                            if (!"1.5".equals(version)) {
                                                showUpdateDialog();
                                            }
                                        }
                                    }
                                }

                            }

                            // Every key read here with getString is required; a missing one throws
                            // JSONException, which closes the activity through the catch.
                            for (int j = 0; j < userdetailsArray.length(); j++) {

                                JSONObject object = userdetailsArray.getJSONObject(j);

                                String customeridStr = object.getString("customer_id");
                                String firstnameStr = object.getString("first_name");
                                String mobileStr = object.getString("mobile");
                                String emailIdStr = object.getString("email");
                                String tokenStr = object.getString("token");
                                String _imeiStr = object.getString("imei");
                                String androidid = object.getString("android_id");
                                String currentReward = object.getString("current_reward");
                                String status = object.getString("status");
                                String messageStr = object.getString("message");
                                String paytmconf = object.getString("paytm_conf");
                                String promo = object.getString("promo");
                                String typeidStr = object.getString("type_id");
                                String typenameStr = object.getString("type_name");
                                String cource_idStr = object.getString("cource_id");
                                String course_nameStr = object.getString("cource_name");
                                String module_idStr = object.getString("module_id");
                                String module_nameStr = object.getString("module_name");
                                String enableads = object.getString("enableads");
                                String adscount = object.getString("adscount");

                                // Only the exact value "1" turns revenue ads on; anything else
                                // turns them off.
                                if (enableads.equals("1")) {
                                    adsConfig.sharedPrefs.edit().putBoolean(adsConfig.revenueAdKey, true).apply();
                                } else {
                                    adsConfig.sharedPrefs.edit().putBoolean(adsConfig.revenueAdKey, false).apply();
                                }
                                // adscount must be an integer string; a non-numeric value throws
                                // NumberFormatException, which the JSONException catch does not
                                // handle.
                                adsConfig.sharedPrefs.edit().putInt(adsConfig.adsThresholdKey, Integer.parseInt(adscount)).apply();

                                // Reward history is optional and an empty array is skipped.
                                if (object.has("rewardpoints")) {
                                    if (object.getJSONArray("rewardpoints").length() != 0) {
                                        JSONArray rewardpoints = object.getJSONArray("rewardpoints");
                                        Log.e("DashBoardActivity", "onSuccess: rewardpoints: " + rewardpoints.length());
                                        for (int k = 0; k < rewardpoints.length(); k++) {
                                            JSONObject rewardPointobjects = rewardpoints.getJSONObject(k);
                                            String rewardidStr = rewardPointobjects.getString("reward_id");
                                            String rewardtypeStr = rewardPointobjects.getString("reward_type");
                                            String useridStr = rewardPointobjects.getString("user_id");
                                            String useremailStr = rewardPointobjects.getString("user_email");
                                            String usercurrentpointStr = rewardPointobjects.getString("user_current_point");
                                            String usernextpointStr = rewardPointobjects.getString("user_next_point");
                                            String remarkStr = rewardPointobjects.getString("remark");
                                            String time_dateStr = rewardPointobjects.getString("time_date");
                                            RewardEntry mModel = new RewardEntry();
                                            mModel.remark = remarkStr;
                                            mModel.timeDate = time_dateStr;
                                            mModel.userNextPoint = usernextpointStr;

                                            mModel.itemType = 1;


                                            mModel.rewardType = rewardtypeStr;

                                            // Entries whose user_next_point is exactly "0" are
                                            // left out of modelRew.
                                            if (!mModel.userNextPoint.equals("0")) {
                                                modelRew.add(mModel);
                                            }

                                        }
                                    }
                                }
                                // Topic names are optional; each one is read with
                                // AppUtils.optString and added to the shared modelInitTopics list.
                                if (object.has("TOPICNAMES")) {
                                    if (object.getJSONArray("TOPICNAMES").length() != 0) {

                                        JSONArray TOPICNAMES = object.getJSONArray("TOPICNAMES");
                                        Log.e("DashBoardActivity", "onSuccess: TOPICNAMES:" + TOPICNAMES.length());
                                        String geTsring=TOPICNAMES.toString();

                                        Log.e("DashBoardActivity", "onSuccess: TOPICNAMES:" + geTsring);
                                        for (int k = 0; k < TOPICNAMES.length(); k++) {
                                            JSONObject rewardPointobjects = TOPICNAMES.getJSONObject(k);
                                            String topicnameS = AppUtils.optString(rewardPointobjects, "topic_name");
                                            TopicData valuesini = new TopicData();
                                            valuesini.topicName = topicnameS;
                                            modelInitTopics.add(valuesini);
                                        }
                                    }
                                }

                                // Copies the fields read above into an immutable UserConfig
                                // through its builder, one per USERDETAILS entry.
                                UserConfig.UserConfigBuilder builder = new UserConfig.UserConfigBuilder();
                                builder.whatsappNo = AppUtils.optString(object, "whatsapp_no");
                                builder.courseId = cource_idStr;
                                builder.typeName = typenameStr;
                                builder.courseName = course_nameStr;
                                builder.moduleId = module_idStr;
                                builder.moduleName = module_nameStr;
                                builder.typeId = typeidStr;
                                builder.promo = promo;
                                // A copy of the topic list collected above is handed to the
                                // builder. Topics from every user entry go into the list.
                                builder.modelTopics = new ArrayList<>(modelInitTopics);
                                builder.androidId = androidid;
                                builder.currentReward = currentReward;
                                builder.customerId = customeridStr;
                                builder.email = emailIdStr;
                                builder.firstName = firstnameStr;
                                builder.message = messageStr;
                                builder.imei = _imeiStr;
                                builder.status = status;
                                builder.mobile = mobileStr;
                                builder.paytmConf = paytmconf;
                                builder.token = tokenStr;
                                UserConfig userConfig = builder.build();

                                userDetails.add(userConfig);
                            }

                            // Only the first user entry drives the rest of the screen. An empty
                            // array only hides the loading.
                            if (userDetails.isEmpty()) {
                                hideLoading(DashBoardActivity.this);
                                return;
                            }
                            UserConfig userConfig=userDetails.get(0);

                            // Starts the topic subscription in the background with the first
                            // user's topics.
                            subscribeToTopics(userConfig);
                            // Static fields on AppUtils and MyApplication receive the WhatsApp
                            // number and current reward so other screens can read them.
                            AppUtils.pendingText = userConfig.whatsappNo;
                            pointsText.setText(userConfig.currentReward);

                            //Store module and course detail in sharedpreference
                            SharedPreferences preferences1 = getSharedPreferences("prefs", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences1.edit();
                            // Type, course and module ids and names are saved for later requests;
                            // loadSubjects reads "str_modulesid" back when it builds its own
                            // request.
                            editor.putString("str_typeid", userConfig.typeId);
                            editor.putString("str_typename", userConfig.typeName);
                            editor.putString("str_courseid", userConfig.courseId);
                            editor.putString("str_coursename", userConfig.courseName);
                            editor.putString("str_modulesid", userConfig.moduleId);
                            editor.putString("str_modulesname", userConfig.moduleName);
                            // The paytm_conf value is saved under "strmid".
                            editor.putString("strmid", userConfig.paytmConf);
                            editor.apply();

                            MyApplication.placeholderText = userConfig.currentReward;

                            titleText.setTextAppearance(DashBoardActivity.this, R.style.PageTitleBold);
                            titleText.setFontStyle(DashBoardActivity.this, 4);

                            titleText.setText(AppUtils.capitalizeWords(userConfig.firstName));
                            usernameText.setText(AppUtils.capitalizeWords(userConfig.firstName));
                            // Shows the module and course names read back through the AppUtils key
                            // constants, formatted as "module ( course )".
                            gradeText.setText(String.format("%s ( %s )", preferences1.getString(AppUtils.moduleNameKey, ""), preferences1.getString(AppUtils.courseNameKey, "")));
                            int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                            // Determine the greeting based on the time of day
                            String greeting;
                            // Hours 0 to 11 give morning, 12 to 15 afternoon and 16 to 23 evening;
                            // for example 14 gives "Good Afternoon" and 16 gives "Good Evening".
                            if (timeOfDay >= 0 && timeOfDay < 12) {
                                greeting = "Good Morning";
                            } else if (timeOfDay >= 12 && timeOfDay < 16) {
                                greeting = "Good Afternoon";
                            } else {
                                greeting = "Good Evening";
                            }


                            greetingText.setText(greeting);

                            // Status "0" and "2" both show the server message and close the
                            // dashboard; "1" continues to the avatar and subjects; any other value
                            // only hides the loading views.
                            if (userConfig.status.equals("0")) {

                                hideLoading(DashBoardActivity.this);
                                Toast.makeText(DashBoardActivity.this, "" + userConfig.message, Toast.LENGTH_SHORT).show();
                                DashBoardActivity.this.finish();

                            } else if (userConfig.status.equals("1")) {

                                // The int stored under "avatarimg" is passed to Glide as a
                                // drawable resource, defaulting to avatar2, then circle-cropped
                                // with profileic as the placeholder.
                                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getApplicationContext())
                                        .load(Integer.valueOf(preferences1.getInt("avatarimg", R.drawable.avatar2)));
                                drawableRequestBuilder.apply(RequestOptions.circleCropTransform());
                                drawableRequestBuilder.apply(new RequestOptions().placeholder(R.drawable.profileic));

                                drawableRequestBuilder.into(userImage);


                                // The loading dialog stays up here; populateDashboard or one of
                                // the loadSubjects error paths closes it.
                                loadSubjects();

                            } else if (userConfig.status.equals("2")) {
                                hideLoading(DashBoardActivity.this);

                                Toast.makeText(DashBoardActivity.this, "" + userConfig.message, Toast.LENGTH_SHORT).show();
                                DashBoardActivity.this.finish();
                            } else {
                                hideLoading(DashBoardActivity.this);
                            }


                        } else {
                            // A "success" value other than "true" shows "Coming Soon" and closes
                            // the dashboard.
                            hideLoading(DashBoardActivity.this);
                            Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                            finish();

                        }

                    } else {

                        hideLoading(DashBoardActivity.this);

                        hideLottieAnimation("getAppConfig else");


                        // The local data is wiped before the Google sign-out, so the login screen
                        // starts from empty storage.
                        clearAppCache();
                        // Clearing the default account is only attempted on a client that is
                        // already connected.
                        if (googleApiClient != null) {
                            if (googleApiClient.isConnected()) {
                                googleApiClient.clearDefaultAccountAndReconnect();
                            }
                        }

                        GoogleSignInApi signInApi = Auth.GoogleSignInApi;
                        GoogleApiClient apiClient = googleApiClient;
                        signInApi.signOut(apiClient).setResultCallback(new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                                com.google.android.gms.common.api.Status status = (com.google.android.gms.common.api.Status) result;
                                logoutUser(DashBoardActivity.this, false);
                            }
                        });
                        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    // Malformed JSON or a missing required field ends here: the loading views are
                    // hidden and the dashboard closes.
                    e.printStackTrace();
                    hideLoading(DashBoardActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Requests the subject list for the stored module id, then fills all the dashboard list fields
     * from the response and hands them to populateDashboard.
     */
    public final void loadSubjects() {
        SharedPreferences preferences = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
        // params is never null at this point, so every call starts from a fresh RequestParams and
        // nothing carries over from the previous request.
        if (params != null) {
            params = new RequestParams();
        }
        params.put("get_subjectlist", "");
        params.put("moduleid", preferences.getString("str_modulesid", ""));
        params.add("email", preferences.getString("str_email", ""));
        params.add("_android_id", preferences.getString("str_androidid", ""));
        StringBuilder logBuilder = LogUtil.addPreference(preferences, "str_imei", "", params, "_imei").append("loadSubjects: ");
        LogUtil.logRequest(params, logBuilder, "DashBoardActivity");
        RequestSender.postWithData(AppUtils.apiUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
                hideLoading(DashBoardActivity.this);
            }

            @Override
            public void onSuccess(int i, Header[] headerArr, String str) {

                LogUtil.logMessage("onSuccess: loadCourse ", str, "DashBoardActivity");
                System.out.print("dashboard response:"+str);

                try {

                    // An empty body shows error 2 and hides the loading views without closing the
                    // activity.
                    if (str == null || str.equals("")) {
                        hideLoading(DashBoardActivity.this);
                        hideLottieAnimation("loadSubjects else");
                        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                        return;

                    }

                    JSONObject response_content = new JSONObject(str);

                    // A missing or false "success" shows "Coming Soon" and stops, leaving the
                    // dashboard empty.
                    if (!response_content.has("success")) {
                        hideLoading(DashBoardActivity.this);
                        Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (!response_content.getString("success").equals("true")) {
                        hideLoading(DashBoardActivity.this);
                        hideLottieAnimation("loadSubjects 1");
                        Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Every list is emptied before parsing so a refresh does not append a second
                    // copy of the same data.
                    if (!subjectTabs.isEmpty())
                        subjectTabs.clear();
                    if (!subjectList.isEmpty())
                        subjectList.clear();
                    if (!subjectItems.isEmpty())
                        subjectItems.clear();
                    if (!moduleGroups.isEmpty())
                        moduleGroups.clear();

                    if (!dashboardVideos.isEmpty())
                        dashboardVideos.clear();

                    if (!dashboardVideoTitles.isEmpty())
                        dashboardVideoTitles.clear();

                    if (!dashboardVideoLists.isEmpty())
                        dashboardVideoLists.clear();

                    if (!tests.isEmpty())
                        tests.clear();

                    if (!testResultList.isEmpty())
                        testResultList.clear();


                    JSONArray jsonArraySubjects=null;
                    if (response_content.has("SUBJECT"))
                        jsonArraySubjects = response_content.getJSONArray("SUBJECT");

                    JSONArray subjectspurchesArray = null;
                    // A key whose value is an empty string counts as absent; for an array,
                    // getString returns its JSON text, which is never empty, so the array is then
                    // read.
                    if (response_content.has("SUBJECTPURCHASE") && !response_content.getString("SUBJECTPURCHASE").equals(""))
                        subjectspurchesArray = response_content.getJSONArray("SUBJECTPURCHASE");

                    JSONArray moduleGroupArray = null;
                    if (response_content.has("MODULEGROUP") && !response_content.getString("MODULEGROUP").equals(""))
                        moduleGroupArray = response_content.getJSONArray("MODULEGROUP");

                    JSONArray dashboardVideosArray = null;
                    if (response_content.has("DASHBORD_VIDEOS") && !response_content.getString("DASHBORD_VIDEOS").equals(""))
                        dashboardVideosArray = response_content.getJSONArray("DASHBORD_VIDEOS");


                    JSONArray testArray = null;
                    if (response_content.has("TESTLIST") && !response_content.getString("TESTLIST").equals(""))
                        testArray = response_content.getJSONArray("TESTLIST");

                    JSONArray testResultListArray = null;
                    if (response_content.has("TESTRESULT") && !response_content.getString("TESTRESULT").equals(""))
                        testResultListArray = response_content.getJSONArray("TESTRESULT");
                    if (jsonArraySubjects != null) {
                        AppUtils.parseSubjects(jsonArraySubjects, subjectList);
                    }


                    // The eight view-type markers are added in this fixed order on every
                    // successful load, after the clear above.
                    subjectTabs.add(AppUtils.viewTypeDashboard);
                    subjectTabs.add(AppUtils.viewTypeNormal);
                    subjectTabs.add(AppUtils.viewTypeBanner);
                    subjectTabs.add(AppUtils.viewTypeGrid);
                    subjectTabs.add(AppUtils.viewTypeList);
                    subjectTabs.add(AppUtils.viewTypeHeader);
                    subjectTabs.add(AppUtils.viewTypeFooter);
                    subjectTabs.add(AppUtils.viewTypeCard);

                    if (moduleGroupArray != null && moduleGroupArray.length() != 0) {

                        // One spacingDecoration entry is added per module group; for example 3
                        // groups give 3 spacers ahead of any purchased subjects added below.
                        for (int j = 0; j <= moduleGroupArray.length() - 1; j++) {

                            subjectItems.add(AppUtils.spacingDecoration);
                        }
                    }

                    //Purchased Subject
                    if (subjectspurchesArray != null)
                        AppUtils.parsePurchasedSubjects(subjectspurchesArray, subjectItems);


                    // The first element's "isdata" must be "true" for the videos to be parsed; for
                    // example [{"isdata":"false"}] leaves all three video lists empty.
                    if (dashboardVideosArray != null && dashboardVideosArray.length() != 0) {
                        try {
                            JSONObject isyoutubeApi = dashboardVideosArray.getJSONObject(0);

                            if (isyoutubeApi.has("isdata")) {
                                if (isyoutubeApi.getString("isdata").equals("true")) {
                                    AppUtils.parseDashboardVideos(dashboardVideosArray, dashboardVideos, dashboardVideoTitles, dashboardVideoLists);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("DashBoardActivity", "onSuccess: catch " + e.getMessage());
                        }
                    }

                    //Get Available Tests
                    if (testArray != null && testArray.length() != 0) {
                        try {
                            JSONObject isapi = testArray.getJSONObject(0);
                            Log.e("DashBoardActivity", "onSuccess: getjsondataifneede"+isapi);
                            if (isapi.has("isdata")) {
                                if (isapi.getString("isdata").equals("true")) {
                                    AppUtils.parseTests(testArray, tests);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("DashBoardActivity", "onSuccess: catch" + e.getMessage());
                        }
                    }

                    //Get Attempted Results
                    if (testResultListArray != null && testResultListArray.length() != 0) {
                        try {
                            JSONObject isdataapi = testResultListArray.getJSONObject(0);
                            if (isdataapi.has("isdata")) {
                                if (isdataapi.getString("isdata").equals("true")) {
                                    AppUtils.parseTestResults(testResultListArray, testResultList);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("DashBoardActivity", "onSuccess: catch" + e.getMessage());

                        }
                    }

                    // Module groups are parsed only after the spacers and purchased subjects are
                    // in subjectItems.
                    if (moduleGroupArray != null && moduleGroupArray.length() != 0) {
                        AppUtils.parseModuleGroups(moduleGroupArray, moduleGroups);
                    }
                        Log.e("DashBoardActivity", "onSuccess: " + subjectList.size());

                    if(subjectItems!=null) {
                        // When no module group was parsed but subjectItems has entries, its first
                        // element is removed: a spacer if MODULEGROUP had entries, otherwise the
                        // first purchased subject.
                        if (moduleGroups.isEmpty() && !subjectItems.isEmpty())
                            subjectItems.remove(0);
                    }
                        // Passes the full response text along with every list to build the grid.
                        populateDashboard(DashBoardActivity.this, subjectList,str,subjectItems,moduleGroups,dashboardVideos,dashboardVideoTitles,dashboardVideoLists,tests,testResultList);

                } catch (JSONException e)

                {
                    e.printStackTrace();
                    hideLoading(DashBoardActivity.this);
                    Log.e("DashBoardActivity", "onSuccess: catch" + e.getMessage());
                    hideLottieAnimation("loadSubjects catch");
                    Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                    // A JSON error while reading the subject response closes the dashboard after
                    // hiding the loading views.
                    finish();

                }
            }
        });
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with a restored open state; the toggle can still be null if
        // setup in onCreate threw before setupToolbar.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (drawer_layout != null) {
            super.onConfigurationChanged(configuration);
            // The toggle needs the new configuration to redraw its indicator.
            mDrawerToggle.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; otherwise it takes two presses within 2.5 s to leave,
        // for example presses at 0 s and 1 s exit, while presses at 0 s and 3 s show the snackbar
        // again.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (exitPressed) {
            super.onBackPressed();
        } else {
            exitPressed = true;
            AppUtils.showSnackbar(findViewById(android.R.id.content), "Press again to exit");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2500L);
        }
    }

    /**
     * Set by the first back press and reset by a delayed runnable after 2500 ms.
     */
    public boolean exitPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and keeps the window off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        SharedPreferences preferences = getSharedPreferences("prefs", MODE_PRIVATE);
        // Registers this activity so onConnectionChanged hears connectivity changes from the
        // application.
        MyApplication.getInstance().setConnectivityListener(this);


        mReceiver = new InternetConnectionReceiver();
        boolean isConnected = InternetConnectionReceiver.isConnected();
        if (!isConnected) {
            startActivity(new Intent(this, NoInternetConnectionActivity.class));
        }

        // The referral screen opens only when "isrefered" is stored false and "isskkiped" is not
        // true; finish does not return early, so the rest of onCreate still runs.
        boolean isreferred = preferences.getBoolean("isrefered", true);
        boolean isskipped = preferences.getBoolean("isskkiped", false);
        if (isreferred == false && isskipped == false) {
            startActivity(new Intent(this, ReferEnterActivity.class));
            finish();
        }
        try {
            if (mReceiver != null) {
                // The receiver listens for CONNECTIVITY_CHANGE broadcasts; a failure to register
                // is only logged.
                registerReceiver(mReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        } catch (Exception e) {
            LogUtil.logException(e, new StringBuilder("registerReceiverdata: catch"), "DashBoardActivity");
        }

        try {
            setContentView(R.layout.activity_dash_board);
            adsConfig = AdPreferences.getInstance(this);

            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(MyApplication.instance);
            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle and reports failures to onConnectionFailed.
            builder.enableAutoManage(this, this);
            Api<GoogleSignInOptions> api = Auth.GOOGLE_SIGN_IN_API;
            GoogleSignInOptions.Builder builder2 = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder2.requestEmail();
            builder.addApi(api, builder2.build());

            googleApiClient = builder.build();

            // findViews must come first and setListeners before setupToolbar, because setupToolbar
            // uses rightPointMenu, which setListeners assigns.
            findViews();
            setListeners();


            setupToolbar();
            // Both tasks run on the shared thread pool, so they can run alongside the dashboard
            // request.
            new FirebaseInitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new ConfigLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            if (AppUtils.isConnected()) {
                loadDashboard();

            } else {
                startActivity(new Intent(this, NoInternetConnectionActivity.class));
            }
            Log.e("DashBoardActivity", "onCreate:ads adscount:" + adsConfig.getAdsThreshold());
            Log.e("DashBoardActivity", "onCreate:ads enableads:" + adsConfig.isRevenueAd());
        }catch(Exception e){
            Log.e("DashBoardActivity", "onCreate: catch"+e.getMessage());
            // Any exception during setup closes the activity instead of leaving a half-built
            // screen.
            finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing the dialog here keeps it from staying attached to the window while the
        // activity is not visible.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public InternetConnectionReceiver mReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception here, such as unregistering a receiver that is not registered, is
            // swallowed so destruction always completes.
            clearDataLists();
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (mReceiver != null)
                unregisterReceiver(mReceiver);
            unregisterReceiver(emptyReceiver);

        } catch (Exception e) {
        }

    }

    /**
     * Empties the data lists that are non-null; subjectTabs and the video title and list
     * collections are not cleared here.
     */
    public final void clearDataLists() {
        if (dashboardVideos != null) {
            dashboardVideos.clear();
        }
        if (subjectItems != null) {
            subjectItems.clear();
        }
        if (testResultList != null) {
            testResultList.clear();
        }
        if (moduleGroups != null) {
            moduleGroups.clear();
        }

        if (modelRew != null) {
            modelRew.clear();
        }
        if (tests != null) {
            tests.clear();
        }
        if (modelInitTopics != null) {
            modelInitTopics.clear();
        }
        if (userDetails != null) {
            userDetails.clear();
        }
        if (subjectList != null) {
            subjectList.clear();
        }

    }

    /**
     * Title builder created by setupToolbar and reused by the scroll listener to change the title
     * color.
     */
    public AppToolBar.Builder toolbartavengred;

    public ImageView imgprofileupdate, userImage;
    public ConstraintLayout clbuypackage, clShare, clRate, clPrivacy, clMain4, clMain5, clMain7, clBookMark;
    public AvatarPickerDialog profileDialog;


    public AppGradientTextView titleText, greetingText;

    public DrawerLayout drawer_layout;

    public ArrayList<TestResult> testResultList = new ArrayList<>();

    /**
     * After a load: one spacer per module group followed by the purchased subjects, less any first
     * element removed when no module group was parsed.
     */
    public ArrayList<SubjectModule> subjectItems = new ArrayList<>();
    public ArrayList<ModuleInfo> moduleGroups = new ArrayList<>();
    public ArrayList<MaterialDetail> dashboardVideos = new ArrayList<>();
    public ArrayList<MaterialSource> dashboardVideoTitles = new ArrayList<>();
    public ArrayList<VideoInfo> dashboardVideoLists = new ArrayList<>();

    /**
     * View-type markers added in a fixed order by loadSubjects and passed to the adapter.
     */
    public ArrayList<SubjectColor> subjectTabs = new ArrayList<>();
    public ArrayList<SubjectColor> subjectList = new ArrayList<>();
    public ArrayList<TestSummary> tests = new ArrayList<>();
    /**
     * One UserConfig per USERDETAILS entry of the last config response; only index 0 is used to
     * drive the screen.
     */
    public ArrayList<UserConfig> userDetails = new ArrayList<>();
    public ArrayList<String> subjectNames = new ArrayList<>();

    @Override
    public void onRefresh() {
        Log.e("DashBoardActivity", "onRefresh: 1.0");
        if (AppUtils.isConnected()) {
            Log.e("DashBoardActivity", "onRefresh: 1.1");
            loadDashboard();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            userDetails.clear();
            subjectList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            startActivity(new Intent(this, NoInternetConnectionActivity.class));
        }
        // The spinner is stopped on both paths, since the blocking dialog shows progress during a
        // reload.
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Needs a non-empty userDetails, since it reads the first user's promo; it builds the adapter
     * over the given lists, uses a two-column grid whose span sizes come from DashSpanSizeLookup,
     * then shows the list and removes every loading indicator.
     */
    public static void populateDashboard(DashBoardActivity dashBoardActivity, ArrayList<SubjectColor> datalist, String jsonresponse, ArrayList<SubjectModule> subjectitems, ArrayList<ModuleInfo> moduleGroups, ArrayList<MaterialDetail> videos,ArrayList<MaterialSource> videoTitles,ArrayList<VideoInfo>videoLists, ArrayList<TestSummary>tests, ArrayList<TestResult>testResults) {
        dashBoardActivity.recyclerView.setHasFixedSize(true);
        dashBoardActivity.adapter = new DashboardMultiAdapter(datalist,  dashBoardActivity, jsonresponse, subjectitems, moduleGroups, dashBoardActivity.userDetails.get(0).promo, videos, videoTitles, videoLists, tests, dashBoardActivity.recyclerView, dashBoardActivity.subjectTabs, testResults);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(dashBoardActivity, 2);
        gridLayoutManager.setSpanSizeLookup(new DashSpanSizeLookup(dashBoardActivity));
        dashBoardActivity.recyclerView.setLayoutManager(gridLayoutManager);
        dashBoardActivity.recyclerView.setAdapter(dashBoardActivity.adapter);
        dashBoardActivity.adapter.notifyDataSetChanged();
        dashBoardActivity.hideLottieAnimation("Setadapter");

        AppUtils.fadeIn(dashBoardActivity.recyclerView);
        dashBoardActivity.dismissLoading();
        dashBoardActivity.recyclerView.setVisibility(View.VISIBLE);
        // Only asks the VM to collect garbage; it may ignore the request.
        System.gc();
    }

    /**
     * Performs the same steps as hideLoading on this instance, and also needs loadingDialog to
     * exist.
     */
    public final void dismissLoading() {
        loadingDialog.cancel();
        shimmerContainer.setVisibility(View.GONE);
        shimmerContainer.stopShimmer();
    }

    @Override
    public void onConnectionChanged(boolean z) {
        // Only loss of connection acts here; regaining it does not reload the dashboard.
        if (!z) {
            startActivity(new Intent(this, NoInternetConnectionActivity.class));
        }
    }

    @Override
    public void onAvatarSelected(int position) {
        SharedPreferences mSharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // Stores the int from the picker under "avatarimg", then reads it back and loads it into
        // the header image the same way the config load does.
        mEditor.putInt("avatarimg", position);
        mEditor.apply();
        Log.e("DashBoardActivity", "clickOnItem 2: " + mSharedPreferences.getInt("avatarimg", R.drawable.avatar2));
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getApplicationContext())
                .load(Integer.valueOf(mSharedPreferences.getInt("avatarimg", R.drawable.avatar2)));
        drawableRequestBuilder.apply(RequestOptions.circleCropTransform());
        drawableRequestBuilder.apply(new RequestOptions().placeholder(R.drawable.profileic));

        drawableRequestBuilder.into(userImage);
        AppUtils.showToast(this, "Profile Pic Edited Successfully...");

        if (profileDialog != null) {
            // Closes the picker opened from the profile image click.
            profileDialog.dismiss();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Stops and hides the Lottie loading animation; the argument is only a label for the log line.
     */
    public final void hideLottieAnimation(String str) {

        LogUtil.logMessage("hideloadingAnim: ", str, "DashBoardActivity");


        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
            loadingAnimation.setVisibility(View.GONE);
        }
        if ((loadingAnimation != null) && (loadingAnimation.getVisibility() == View.VISIBLE)) {
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * In the background, subscribes to each of the user's FCM topics once, unless the
     * "issubscribed" preference is already true.
     */
    public final void subscribeToTopics(UserConfig userConfig) {
        new UserTypeTopicSubscriber() {
            @Override
            public Object doInBackground(Object[] objects) {

                SharedPreferences preferences = DashBoardActivity.this.getSharedPreferences("prefs", MODE_PRIVATE);
                isSubscribed = preferences.getBoolean("issubscribed", false);
                Log.e("DashBoardActivity", "INIT_TOPICS: modelUserConfig:" + userConfig.toString());
                try {
                    if (!isSubscribed) {

                        for (int i = 0; i < userConfig.modelTopics.size(); i++) {

                            Log.e("DashBoardActivity", "INIT_TOPICS: gettopics:" + userConfig.modelTopics.get(i).topicName);

                            String topic = userConfig.modelTopics.get(i).topicName;
                            // Drops the first eight characters of each name; a name shorter than
                            // eight characters throws, the catch logs it and the "issubscribed"
                            // flag stays unset.
                            topic = topic.substring(8);

                            // this here is the anonymous task, not the activity; each subscription
                            // completes on its own after the call returns.
                            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                                    .addOnCompleteListener(new TopicSubscribeListener(this));

                        }

                        SharedPreferences.Editor preferenceEditor = preferences.edit();
                        // The flag is written once all subscription requests have been issued, not
                        // when they finish, so later launches skip subscribing.
                        preferenceEditor.putBoolean("issubscribed", true);
                        preferenceEditor.apply();
                    }
                } catch (Exception e) {
                    LogUtil.logException(e, new StringBuilder("INIT_TOPICS: catchL"), "DashBoardActivity");
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

}

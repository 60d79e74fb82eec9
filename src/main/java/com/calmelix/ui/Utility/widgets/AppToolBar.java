package com.calmelix.ui.Utility.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.gemtoppers.learningapp.R;

/**
 * Toolbar for screens that scroll under it: a main bar (navigation button and title) and, in the
 * same place, a secondary bar. Its background fades in with setBackgroundAlpha, so a screen can
 * start with a see-through bar over its header. Filled through AppToolBar.Builder.
 */
public class AppToolBar extends Toolbar {

    public LinearLayout mainLayout;
    public AppCompatImageView navigationButton;
    public TextView titleView;
    private FrameLayout secondaryToolbar;

    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentInsetsAbsolute(0, 0);
        // A background from the layout is kept; otherwise the bar fades in to white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        FrameLayout content = new FrameLayout(context);
        addView(content, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(mainLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int navSize = getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height);
        navigationButton = new AppCompatImageView(context);
        navigationButton.setScaleType(AppCompatImageView.ScaleType.CENTER);
        navigationButton.setVisibility(View.GONE);
        mainLayout.addView(navigationButton, new LinearLayout.LayoutParams(navSize, navSize));

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        mainLayout.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        secondaryToolbar = new FrameLayout(context);
        secondaryToolbar.setVisibility(View.GONE);
        content.addView(secondaryToolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The bar that takes the main bar's place; hidden at first.
     */
    public static View getSecondaryToolbar(AppToolBar toolbar) {
        return toolbar.secondaryToolbar;
    }

    /**
     * Background opacity from 0 (see-through) to 255 (opaque); the title and icon stay opaque.
     */
    public void setBackgroundAlpha(int alpha) {
        getBackground().mutate().setAlpha(alpha);
    }

    /**
     * Sets the title and navigation button of an AppToolBar on behalf of its activity.
     */
    public static class Builder {
        public final AppToolBar toolbar;
        public final Activity activity;

        public Builder(AppToolBar toolbar, Activity activity) {
            this.toolbar = toolbar;
            this.activity = activity;
        }

        public void setTitle(String title, int colorRes) {
            toolbar.titleView.setText(title);
            toolbar.titleView.setTextColor(ContextCompat.getColor(activity, colorRes));
        }

        public void setNavigationIcon(int drawableRes, View.OnClickListener listener) {
            toolbar.navigationButton.setImageResource(drawableRes);
            toolbar.navigationButton.setOnClickListener(listener);
            toolbar.navigationButton.setVisibility(View.VISIBLE);
        }

        /**
         * true shows a back arrow that acts like the back key; false hides the button.
         */
        public void setBackEnabled(boolean enabled) {
            if (enabled) {
                setNavigationIcon(R.drawable.ic_arrow_back_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
            } else {
                toolbar.navigationButton.setVisibility(View.GONE);
            }
        }
    }
}

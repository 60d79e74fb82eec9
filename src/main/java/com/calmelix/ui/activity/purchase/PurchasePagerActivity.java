/*
 * Builds the purchase-history screen from three back controls and a single-page pager. The
 * toolbar's up arrow, the rounded nav button and the back image each get a different listener from
 * app.purchase.handlers, and each listener is given this activity. The pager shows whatever
 * ChapterPagerAdapter builds for a count of 1, with empty strings for the values the history page
 * does not use.
 */
package com.calmelix.ui.activity.purchase;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.chapter.pager.ChapterPagerAdapter;
import app.purchase.handlers.PurchasePagerBackButtonListener;
import app.purchase.handlers.PurchasePagerBackKeyListener;
import app.purchase.handlers.PurchasePagerFinishListener;
import app.util.AppUtils;

import com.calmelix.ui.Utility.widgets.AppButton;
import com.gemtoppers.learningapp.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Purchase history: one page, the PurchaseHistoryFragment that ChapterPagerAdapter builds for
 * position 0.
 */
public class PurchasePagerActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public AppButton navButton;
    public ImageView backButton;
    public ViewPager pager;
    public ChapterPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_pager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is cleared on the toolbar and its display is also turned off through the
        // action bar, so no label is drawn in either way.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns this toolbar only because setSupportActionBar ran just
        // before; moving that call below this line would leave actionBar null.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new PurchasePagerBackButtonListener(this));
        navButton = (AppButton) findViewById(R.id.roundedNavButton);
        // The back-arrow drawable is tinted with colorPrimary and sized to toolbar_nav_height in
        // pixels before it becomes the button's icon.
        navButton.setIcon(AppUtils.tintDrawable(this, R.drawable.ic_arrow_back_black_24dp, getResources().getColor(R.color.colorPrimary)), getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        // "#00000000" has an alpha of zero, so the button's background is fully transparent and
        // only the tinted icon shows.
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new PurchasePagerFinishListener(this));
        backButton = (ImageView) findViewById(R.id.back_img_btn);
        backButton.setOnClickListener(new PurchasePagerBackKeyListener(this));
        pager = (ViewPager) findViewById(R.id.pager);
        // One page; the history needs no chapter, list or colours.
        pagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), this, 1, "", "", "", "");
        pager.setAdapter(pagerAdapter);
    }
}

/*
 * Builds the sections of a chapter screen in a RecyclerView: items of type 2 become a practicals
 * card with a quick-test-series tile and a nested list, and items of type 3 become a nested learn
 * list. onCreateViewHolder inflates the layout for the view type into a ChapterMultiViewHolder
 * wrapped in a GenericViewHolder. onBindViewHolder unwraps it and calls bindPractical or bindLearn
 * by type. The chapter id, chapter name and the startColor, lastColor and background strings set
 * in the constructor are shared by all binds and passed to the nested adapters and the launched
 * activity. bindPractical also starts a request through loadtestseries, and its reply later shows
 * or hides the test-series tile and count.
 */
package ui.chapter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.GenericViewHolder;
import app.learn.adapter.LearnAdapter;
import app.model2.ChapterLearn;
import app.model2.ChapterList;
import app.model2.ChapterPractice;
import app.practicals.adapter.PracticalsAdapter;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.AppCardView;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.Utility.widgets.AppGradientTextView;
import com.calmelix.ui.activity.pageractivity.TestSeries_Test_Attemted_PagerActivity;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterMultiAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ChapterList> items;
    /**
     * The constructor overwrites these empty defaults, and every nested adapter and the test
     * series activity receive the same values.
     */
    public String startColor = "", lastColor = "", background = "", chapterId = "", chapterName = "";
    /**
     * Shared request parameters, replaced with a fresh instance at the start of each
     * loadtestseries call.
     */
    public RequestParams rp = new RequestParams();

    public ChapterMultiAdapter(ArrayList<ChapterPractice> practicle, ArrayList<ChapterLearn> learn, ArrayList<ChapterList> itemlist, Context learningdashboard, String startColor, String lastColor, String background, String chapterid, String chaptername) {
        this.items = itemlist;
        this.context = learningdashboard;
        this.startColor = startColor;
        this.lastColor = lastColor;
        this.background = background;
        this.chapterId = chapterid;
        this.chapterName = chaptername;

        // This cast requires the context to be an Activity; any other Context throws
        // ClassCastException during construction.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int toshowShadow = AppUtils.dipToPixels(context, 6.5f + 15.5f);

    }

    public class ChapterMultiViewHolder extends FrameLayout {


        public TextView txttotaltest, noresourcesP, noresourcesL;
        public ImageView imgnothing;
        public RecyclerView rvPracticles, rvlearn;
        public AppGradientTextView card_title;
        public ImageView card_image;
        public View llnothing;
        public RecyclerView.LayoutManager mLayoutManager;
        public PracticalsAdapter practicalsAdapter;
        public LearnAdapter lAdapter;
        public RecyclerView.LayoutManager llmanager;


        /**
         * Type 2 inflates the practical layout and type 3 the learn layout, and each gives its
         * nested RecyclerView a MyLinearLayoutManager. For any other type nothing is inflated and
         * every field stays null.
         */
        public ChapterMultiViewHolder(Context context, int itemtype) {
            super(context);

            if (itemtype == 2) {
                FrameLayout.inflate(context, R.layout.layout_practical, this);

                noresourcesP = findViewById(R.id.txtnoresourcesprac);

                llnothing = findViewById(R.id.llnothing);
                imgnothing = (ImageView) findViewById(R.id.imgnothing);

                txttotaltest = findViewById(R.id.txttotaltest);
                rvPracticles = findViewById(R.id.rv_practicles);
                card_image = (ImageView) findViewById(R.id.home_card_image);
                AppCardView appCardView = (AppCardView) findViewById(R.id.cardtestSeries);
                card_title = (AppGradientTextView) findViewById(R.id.home_card_title_text);
                RelativeLayout rltop = (RelativeLayout) findViewById(R.id.rltop);

                mLayoutManager = new MyLinearLayoutManager(context);
                rvPracticles.setLayoutManager(mLayoutManager);
            }
            else if (itemtype == 3) {
                FrameLayout.inflate(context, R.layout.layout_learn, this);

                rvlearn = findViewById(R.id.rv_learn);
                noresourcesL = findViewById(R.id.txtnoresources);
                llnothing = findViewById(R.id.llnothing);
                imgnothing = (ImageView) findViewById(R.id.imgnothing);
                LinearLayout llrecentlyview = (LinearLayout) findViewById(R.id.llrecentlyview);
                llmanager = new MyLinearLayoutManager(context);
                rvlearn.setLayoutManager(llmanager);
            }

        }


        @SuppressLint("ClickableViewAccessibility")
        public void bindPractical(int listposition) {

            try {
                // The request completes later, and its callback shows or hides card_image and sets
                // txttotaltest independently of the nested list set up below.
                loadtestseries(chapterId, card_image, txttotaltest);
                card_title.setText("Quick Test Series");
                ChapterList chapterPrctice = items.get(listposition);

                // Releasing the image opens the attempted-tests pager for this chapter with the
                // adapter's colours.
                card_image.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {
                        context.startActivity(new Intent(context, TestSeries_Test_Attemted_PagerActivity.class)
                                .putExtra("startcolor", startColor)
                                .putExtra("lastcolor", lastColor)
                                .putExtra("background", background)
                                .putExtra("chapterid", chapterId));
                    }
                });
                ArrayList<ChapterPractice> subItems = new ArrayList<>();
                // The entry built with 4 always comes first, so a chapter with 3 practicals gives
                // the nested adapter 4 items.
                subItems.add(new ChapterPractice(4));
                // A null chapterPracticeList is logged as 0 here, and the check below shows the
                // empty state for it.
                Log.e("ChapterMultiAdapter", "bind:practicle : " + (chapterPrctice.chapterPracticeList == null ? 0 : chapterPrctice.chapterPracticeList.size()));
                // The size and isEmpty checks test the same thing; together with the null check
                // they send any null or empty list to the empty state.
                if (chapterPrctice.chapterPracticeList != null && chapterPrctice.chapterPracticeList.size() != 0 && !chapterPrctice.chapterPracticeList.isEmpty()) {

                    for (int i = 0; i <= chapterPrctice.chapterPracticeList.size() - 1; i++)
                        subItems.add(chapterPrctice.chapterPracticeList.get(i));

                    // A new nested adapter is made on every bind, so a recycled view never keeps
                    // the previous chapter's practicals.
                    practicalsAdapter = new PracticalsAdapter(subItems, context, "", startColor, lastColor, background, chapterName);
                    rvPracticles.setAdapter(practicalsAdapter);
                    practicalsAdapter.notifyDataSetChanged();

                    rvPracticles.setVisibility(View.VISIBLE);
                    noresourcesP.setVisibility(View.GONE);
                    llnothing.setVisibility(View.GONE);
                } else {
                    noresourcesP.setVisibility(View.VISIBLE);
                    llnothing.setVisibility(View.VISIBLE);
                    // The icon is tinted with '#' plus startColor. A value that parseColor cannot
                    // read throws into the catch after the empty-state views are shown but before
                    // rvPracticles is hidden.
                    imgnothing.setImageDrawable(AppUtils.tintDrawable(context, R.drawable.emptyitem, Color.parseColor("#" + startColor)));
                    rvPracticles.setVisibility(View.GONE);
                    Log.e("ChapterMultiAdapter", "bindresources: no Resources");
                }
            } catch (Exception e) {
                // Any failure, such as an index outside items or a null view for a holder of
                // another type, is only logged.
                Log.e("ChapterMultiAdapter", "bindresources" + e.getMessage());
            }

        }

        /**
         * Mirrors bindPractical for the learn section, but it adds no leading entry and starts no
         * request, so a chapter with 5 learn items gives the nested adapter 5.
         */
        public void bindLearn(int listposition) {

            try {
                Log.e("ChapterMultiAdapter", "bindlearn: 1.0");
                ChapterList chapterLern = items.get(listposition);
                ArrayList<ChapterLearn> subItems = new ArrayList<>();

                // As with the practical list, a null chapterLearnList is logged as 0 here. The
                // check below shows the empty state for it.
                Log.e("ChapterMultiAdapter", "bindlearn: 1.0.1" + (chapterLern.chapterLearnList == null ? 0 : chapterLern.chapterLearnList.size()));

                if (chapterLern.chapterLearnList != null && chapterLern.chapterLearnList.size() != 0 && !chapterLern.chapterLearnList.isEmpty()) {
                    for (int i = 0; i <= chapterLern.chapterLearnList.size() - 1; i++) {
                        Log.e("ChapterMultiAdapter", "bindlearn: 1.1");
                        subItems.add(chapterLern.chapterLearnList.get(i));
                    }
                    Log.e("ChapterMultiAdapter", "bindlearn: 1.2");

                    // Replacing the adapter on each bind keeps a recycled view from showing the
                    // previous chapter's learn entries.
                    lAdapter = new LearnAdapter(subItems, context, "", startColor, lastColor, background, chapterName);
                    rvlearn.setAdapter(lAdapter);

                    noresourcesL.setVisibility(View.GONE);
                    rvlearn.setVisibility(View.VISIBLE);
                    llnothing.setVisibility(View.GONE);
                } else {
                    Log.e("ChapterMultiAdapter", "bindlearn: 1.3");
                    noresourcesL.setVisibility(View.VISIBLE);
                    rvlearn.setVisibility(View.GONE);
                    llnothing.setVisibility(View.VISIBLE);
                    // Unlike the practical empty state, every visibility change here happens
                    // before the tint, so an unreadable colour only skips the icon.
                    imgnothing.setImageDrawable(AppUtils.tintDrawable(context, R.drawable.emptyitem, Color.parseColor("#" + startColor)));
                    Log.e("ChapterMultiAdapter", "bindresources: no Resources");
                }
            } catch (Exception e) {
                Log.e("ChapterMultiAdapter", "bindresources" + e.getMessage());
            }

        }


    }


    /**
     * Sends the parameters through RequestSender.getWithParams to AppUtils.apiUrl, with the
     * chapter id and the stored str_email, str_androidid and str_imei values, each defaulting to
     * an empty string. The callbacks then update lltest and txttotaltest from the JSON reply.
     */
    public final void loadtestseries(String chpaterId, final View lltest, final TextView txttotaltest) {

        final SharedPreferences myPrefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Every request starts from fresh parameters
        if (rp != null) {
            rp = new RequestParams();
        }

        // put replaces a key's value while add appends one; on fresh parameters both leave one
        // value per key.
        rp.put("is_quiz", "");
        rp.put("testlist", "");
        rp.put("chapteridd", chpaterId);
        rp.add("email", myPrefs.getString("str_email", ""));
        rp.add("_android_id", myPrefs.getString("str_androidid", ""));
        rp.add("_imei", myPrefs.getString("str_imei", ""));
        Log.e("ChapterMultiAdapter", "loadTestSeries: " + rp);
        RequestSender.getWithParams(AppUtils.apiUrl, rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request only shows a toast, and the tile keeps its current visibility.
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Log.e("ChapterMultiAdapter", "onSuccess: loadTestSeries " + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString.toString());
                    // Only the string "true" under success shows the tile and the count, so a
                    // total_test of "12" displays "12 Test Series ". Any other success value hides
                    // both, and a reply without success shows a toast and changes nothing.
                    if (jsonObject.has("success")) {
                        if (jsonObject.getString("success").equals("true")) {
                            lltest.setVisibility(View.VISIBLE);
                            txttotaltest.setVisibility(View.VISIBLE);
                            String total = jsonObject.getString("total_test");
                            txttotaltest.setText(String.format("%s Test Series ", total));
                        } else {
                            lltest.setVisibility(View.GONE);
                            txttotaltest.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is only printed. A success reply with no total_test also
                    // lands here, with the tile and text already made visible but the text
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type becomes the itemtype that picks the inflated layout.
        return new GenericViewHolder<>(new ChapterMultiViewHolder(context, i));
    }


    @Override
    public int getItemViewType(int position) {
        Log.e("ChapterMultiAdapter", "getItemViewType: " + items.get(position).itemType);
        // Types 1, 2, 3, 4 and 6 pass through unchanged and any other value maps to -1; only types
        // 2 and 3 get a layout.
        if (items.get(position).itemType == 2) {
            return 2;
        } else if (items.get(position).itemType == 3) {
            return 3;
        } else if (items.get(position).itemType == 1) {
            return 1;
        } else if (items.get(position).itemType == 4) {
            return 4;
        } else if (items.get(position).itemType == 6) {
            return 6;
        } else
            return -1;
    }

    @Override
    public int getItemCount() {
        Log.e("ChapterMultiAdapter", "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

        // This relies on holder.itemView being the ChapterMultiViewHolder created in
        // onCreateViewHolder.
        ChapterMultiViewHolder multiViewHolder = (ChapterMultiViewHolder) holder.itemView;

        Log.e("ChapterMultiAdapter", "onBindViewHolder: listPosition" + listPosition);
        Log.e("ChapterMultiAdapter", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());


        int viewType = holder.getItemViewType();
        // Rows of types other than 2 and 3 are left unbound.
        if (viewType == 2) {
            multiViewHolder.bindPractical(listPosition);
        } else if (viewType == 3) {
            multiViewHolder.bindLearn(listPosition);
        }


    }
}

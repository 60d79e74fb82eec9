/*
 * Builds a dashboard as a list of section rows, each chosen by the view type of an entry in items:
 * ad carousel, subject grid, free videos, free test series, past results, rate-us, share and help
 * cards, and a header. The content of most sections is filled once, in DashboardItemHolder's
 * constructor, from lists the adapter got in its constructor. onBindViewHolder sets images, titles
 * and touch actions for the rate-us, share and help cards. Nested adapters get references to the
 * same lists, so a section shows its data as it stood when the row view was created. The context
 * must be an Activity, because the constructor casts it.
 */
package app.chapter.support;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TestSummary;
import app.model.testresult.TestResult;
import app.model2.MaterialDetail;
import app.model2.MaterialSource;
import app.model2.ModuleInfo;
import app.model2.SubjectColor;
import app.model2.SubjectModule;
import app.model2.VideoInfo;
import app.util.AppUtils;
import app.dashboard.adapters.GenericViewHolder;
import app.dashboard.adapters.ModuleListAdapter;

import com.calmelix.ui.Utility.AppCardView;
import com.calmelix.ui.Utility.widgets.AppTextView;
import com.gemtoppers.learningapp.R;
import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.CarouselLayoutManager;
import com.leochuan.ViewPagerLayoutManager;

import java.util.ArrayList;

/**
 * The row count and row types come from items, the itemList argument; subjectItems only feeds the
 * subject grid inside the type-333 row.
 */
public class DashboardMultiAdapter extends RecyclerView.Adapter {
    public String response = "";
    public String promoCode = "";
    public ArrayList<SubjectColor> subjectItems;
    public ArrayList<SubjectModule> adItems = null;
    public ArrayList<ModuleInfo> adInfos;
    public ArrayList<MaterialDetail> videoItems;
    public ArrayList<TestSummary> testItems;
    public ArrayList<TestResult> examResults;
    public Context context;

    public ArrayList<MaterialSource> videoTitles;
    public ArrayList<VideoInfo> videoLists;
    public ArrayList<SubjectColor> items = null;

    /**
     * Stores references to every list as given. Calling size() on subjectCardItems means a null
     * list throws here, and the Activity cast throws for any other Context.
     */
    public DashboardMultiAdapter(ArrayList<SubjectColor> subjectCardItems, Context context, String response, ArrayList<SubjectModule> adItems, ArrayList<ModuleInfo> adInfos, String promoCode, ArrayList<MaterialDetail> videoItems, ArrayList<MaterialSource> videoTitles, ArrayList<VideoInfo> videoLists, ArrayList<TestSummary> testItems, RecyclerView recyclerView, ArrayList<SubjectColor> itemList, ArrayList<TestResult> freeResultList) {
        this.subjectItems = subjectCardItems;
        this.context = context;
        int count = this.subjectItems.size();
        this.adItems = adItems;
        this.adInfos = adInfos;
        this.examResults = freeResultList;
        this.videoItems = videoItems;
        this.videoTitles = videoTitles;
        this.videoLists = videoLists;
        this.testItems = testItems;
        this.response = response;
        this.promoCode = promoCode;
        DisplayMetrics metrics = new DisplayMetrics();
        items = itemList;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, or this throws.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // create a new view
        DashboardItemHolder itemHolder = new DashboardItemHolder(context, i);

        return new GenericViewHolder<DashboardItemHolder>(itemHolder);
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 1001, 1002, 1003, 1000, 222, 999, 333, 111, 4, the help-card code from AppUtils, 6
        // and 1004 pass through unchanged; anything else becomes -1. Types 4, 6 and -1 match no
        // branch in the holder constructor and give an empty frame.
        if (items.get(position).getViewType() == 1001) {
            return 1001;  //videos
        } else if (items.get(position).getViewType() == 1002) {
            return 1002;  //test series
        } else if (items.get(position).getViewType() == 1003) {
            return 1003; //results
        } else if (items.get(position).getViewType() == 1000) {
            return 1000; //app share
        } else if (items.get(position).getViewType() == 222) {
            return 222;
        }  else if (items.get(position).getViewType() == 999) {
            return 999; //rate us
        } else if (items.get(position).getViewType() == 333) {
            return 333; //subjects recycler
        } else if (items.get(position).getViewType() == 111) {
            return 111; //ad
        }else if (items.get(position).getViewType() == 4) {
            return 4;
        } else if (items.get(position).getViewType() == AppUtils.viewTypeCard.viewType) {
            return AppUtils.viewTypeCard.viewType; //help
        } else if (items.get(position).getViewType() == 6) {
            return 6;
        } else if (items.get(position).getViewType() == 1004) {
            return 1004; //header
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on onCreateViewHolder having given a DashboardItemHolder to
        // GenericViewHolder as its item view.
        DashboardItemHolder holder = (DashboardItemHolder) viewHolder.itemView;
        int viewType = viewHolder.getItemViewType();
        //subject list needs no binding
        if (viewType != 333) {
            if (viewType == 111) {
                //Ad
                holder.release();
            } else if (viewType == 999) {
                //rate us
                holder.shareImage.setVisibility(View.VISIBLE);
                AppUtils.loadImage(context, holder.shareImage, R.drawable.rate_us);
                // FIT_XY stretches the rate-us image to the view's bounds, while share and help
                // use CENTER and show their image unscaled.
                holder.shareImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // setOnTouchListener replaces any listener from an earlier bind, so a recycled
                // holder never keeps a stale action.
                holder.shareImage.setOnTouchListener(new ToastAction(holder));
                holder.titleText.setText("Rate us Now");
            } else if (viewType == 1000) {
                //Share
                holder.shareImage.setVisibility(View.VISIBLE);
                AppUtils.loadImage(context, holder.shareImage, R.drawable.share_earn);
                holder.shareImage.setScaleType(ImageView.ScaleType.CENTER);
                holder.titleText.setText("Share App");
                holder.shareImage.setOnTouchListener(new ShowDialogAction(holder));
            } else if (viewType == AppUtils.viewTypeCard.viewType) {
                //help
                holder.shareImage.setVisibility(View.VISIBLE);
                AppUtils.loadImage(context, holder.shareImage, R.drawable.help_now);
                holder.shareImage.setScaleType(ImageView.ScaleType.CENTER);
                holder.titleText.setText("Any Doubts?");
                holder.shareImage.setOnTouchListener(new WhatsAppHelpAction(holder));
            }
        }
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so a row's id changes whenever rows are inserted or removed
        // above it.
        return i;
    }

    /**
     * Frame that inflates the layout for one view type and, for list sections, builds the nested
     * list right away. Fields that a type does not use stay null; for example, shareImage is null
     * in a 333 row, so the bind code must branch on type the same way.
     */
    public class DashboardItemHolder extends FrameLayout {
        public final DashboardMultiAdapter adapter = DashboardMultiAdapter.this;
        public RecyclerView subjectRecycler;
        public SubjectListAdapter subjectAdapter;
        public TextView freeLabel;
        //videos
        public RecyclerView videoRecycler;
        public MaterialListAdapter videoAdapter;
        public RecyclerView.LayoutManager videoLayoutManager;
        //tests
        public RecyclerView testRecycler;
        public CommonDetailsAdapter testAdapter;
        public RecyclerView.LayoutManager testLayoutManager;
        //results
        public RecyclerView resultRecycler;
        public TestResultAdapter resultAdapter;
        public RecyclerView.LayoutManager resultLayoutManager;

        //Ad
        public AutoPlayRecyclerView carouselRecycler;
        public RecyclerView hiddenRecycler;
        public ModuleListAdapter adCarouselAdapter;
        public CarouselLayoutManager carouselLayoutManager;
        public ViewPagerLayoutManager layoutManager;
        public CardView cardView;
        public TextView comingSoonText;
        public AppTextView titleText;
        public ImageView shareImage;

        public DashboardItemHolder(Context context, int i) {
            super(context);
            // Ad carousel: a null or empty adItems shows the coming-soon text in place of the
            // carousel.
            if (i == 111) {
                inflate(context, R.layout.layout_slider, this);

                carouselRecycler = (AutoPlayRecyclerView) this.findViewById(R.id.recycler);
                // 100 dp converted to pixels for the device density, passed as the layout
                // manager's second argument.
                int minScale = AppUtils.dipToPixels(context, 100.0f);

                carouselLayoutManager =
                        new CarouselLayoutManager(context, minScale);
                layoutManager = carouselLayoutManager;
                // layoutManager and carouselLayoutManager are the same object; it shows at most
                // three items, and infinite mode scrolls from the last ad back to the first.
                layoutManager.setMaxVisibleItemCount(3);
                layoutManager.setInfinite(true);
                layoutManager.setReverseLayout(false);
                carouselRecycler.setLayoutManager(layoutManager);

                hiddenRecycler = (RecyclerView) this.findViewById(R.id.recyclerview);
                // In this layout the second list is always hidden.
                hiddenRecycler.setVisibility(View.GONE);
                comingSoonText = (TextView) this.findViewById(R.id.txtcomingsoon);
                if (adItems != null && !adItems.isEmpty()) {
                    // adInfos may be null here; the log then reports 0.
                    Log.e("DashBoardMultiAdapter", "ItemViewWrapper: modelModuleDashboardads" + (adInfos == null ? 0 : adInfos.size()));
                    adCarouselAdapter = new ModuleListAdapter(adItems, context, adInfos);
                    carouselRecycler.setAdapter(adCarouselAdapter);
                    carouselRecycler.setVisibility(View.VISIBLE);
                    comingSoonText.setVisibility(View.GONE);

                } else {
                    carouselRecycler.setVisibility(View.GONE);
                    comingSoonText.setVisibility(View.VISIBLE);
                }

            } else if (i == 222) {
                // This row inflates its layout and binds no fields.
                inflate(context, R.layout.item_row, this);

            } else if (i == 999) {
                inflate(context, R.layout.layout_sectionforratenshare, this);
                AppCardView cardLayout = (AppCardView) this.findViewById(R.id.home_card_layout);
                shareImage = (ImageView) this.findViewById(R.id.sharenearn);
                titleText = (AppTextView) this.findViewById(R.id.home_card_section_title);
                cardView = (CardView) this.findViewById(R.id.ll);
                cardView.setRadius(AppUtils.dpToPixels(10, context));
                // System.gc() is only a request to the runtime to collect.
                System.gc();
            } else if (i == AppUtils.viewTypeCard.viewType) {
                inflate(context, R.layout.layout_sectionforratenshare, this);
                AppCardView cardLayout = (AppCardView) this.findViewById(R.id.home_card_layout);
                shareImage = (ImageView) this.findViewById(R.id.sharenearn);
                titleText = (AppTextView) this.findViewById(R.id.home_card_section_title);
                cardView = (CardView) this.findViewById(R.id.ll);
                cardView.setRadius(AppUtils.dpToPixels(10, context));
                System.gc();
            } else if (i == 333) {
                inflate(context, R.layout.layoutdashboardsubjects, this);

                subjectRecycler = (RecyclerView) this.findViewById(R.id.rv_dashboardsubject);
                // Kept invisible until the fade-in ends; onAnimationEnd then makes it visible.
                subjectRecycler.setVisibility(View.INVISIBLE);
                comingSoonText = (TextView) this.findViewById(R.id.txtcomingsoon);
                freeLabel = (TextView) this.findViewById(R.id.txtfreelable);
                freeLabel.setText("Start Learning Now...!!!");
                LinearLayout vRLayout = (LinearLayout) this.findViewById(R.id.rcldashvoardvideos);
                if (subjectItems != null && !subjectItems.isEmpty()) {
                    // The raw response string from the constructor is passed on to the subject
                    // adapter.
                    subjectAdapter = new SubjectListAdapter(subjectItems, context, response, "", "", "");
                    subjectRecycler.setAdapter(subjectAdapter);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                    subjectRecycler.setLayoutManager(gridLayoutManager);
                    subjectAdapter.notifyDataSetChanged();
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The grid has two columns; positions where position % 6 is 0 or 5
                            // span both. For positions 0 to 11: 0 full, 1 and 2 paired, 3 and 4
                            // paired, 5 full, 6 full, 7 and 8, 9 and 10, 11 full.
                            if ((position) % 6 == 0 || (position) % 6 == 5) {
                                return 2;
                            } else {
                                return 1;
                            }
                        }
                    });
                    System.gc();
                    // Fades from fully transparent to opaque over 500 ms; fillAfter keeps the
                    // final alpha once it ends.
                    AlphaAnimation anim1 = new AlphaAnimation(0.0f, 1.0f);
                    anim1.setDuration(500);
                    anim1.setFillAfter(true);
                    anim1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            subjectRecycler.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    subjectRecycler.startAnimation(anim1);
                    comingSoonText.setVisibility(View.GONE);
                } else {
                    subjectRecycler.setVisibility(View.GONE);
                    comingSoonText.setVisibility(View.VISIBLE);
                }

            } else if (i == 1000) {
                inflate(context, R.layout.layout_sectionforratenshare, this);
                AppCardView cardLayout = (AppCardView) this.findViewById(R.id.home_card_layout);
                shareImage = (ImageView) this.findViewById(R.id.sharenearn);
                titleText = (AppTextView) this.findViewById(R.id.home_card_section_title);
                cardView = (CardView) this.findViewById(R.id.ll);
                cardView.setRadius(AppUtils.dpToPixels(10, context));


            } else if (i == 1001) {
                inflate(context, R.layout.layoutdashboardvideos, this);
                videoRecycler = (RecyclerView) this.findViewById(R.id.rv_dashboardvideos);
                comingSoonText = (TextView) this.findViewById(R.id.txtcomingsoon);
                freeLabel = (TextView) this.findViewById(R.id.txtfreelable);
                freeLabel.setText("FREE VIDEOS");
                LinearLayout vRLayout = (LinearLayout) this.findViewById(R.id.rcldashvoardvideos);
                // A one-row horizontal grid scrolls sideways like a horizontal list.
                videoLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
                if (videoItems != null && !videoItems.isEmpty()) {
                    // The video adapter also gets the video lists and titles given to this
                    // adapter.
                    videoAdapter = new MaterialListAdapter(videoItems, context, "", "", "", videoLists, videoTitles, "");
                    videoRecycler.setAdapter(videoAdapter);
                    videoRecycler.setLayoutManager(videoLayoutManager);
                    videoRecycler.setVisibility(View.VISIBLE);
                    comingSoonText.setVisibility(View.GONE);
                    System.gc();
                } else {
                    videoRecycler.setVisibility(View.GONE);
                    comingSoonText.setVisibility(View.VISIBLE);
                }

            } else if (i == 1002) {
                inflate(context, R.layout.layoutdashboardvideos, this);
                testRecycler = (RecyclerView) this.findViewById(R.id.rv_dashboardvideos);
                freeLabel = (TextView) this.findViewById(R.id.txtfreelable);
                comingSoonText = (TextView) this.findViewById(R.id.txtcomingsoon);

                freeLabel.setText("FREE TEST SERIES");
                LinearLayout vRLayout = (LinearLayout) this.findViewById(R.id.rcldashvoardvideos);
                testLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
                // On a new holder testAdapter is still null at this point; the adapter is set
                // again below when there are tests.
                testRecycler.setAdapter(testAdapter);
                testRecycler.setLayoutManager(testLayoutManager);
                if (testItems != null && !testItems.isEmpty()) {
                    // Only tests whose view type is 1 get a card inside this nested list; it needs
                    // the same Activity context.
                    testAdapter = new CommonDetailsAdapter(testItems, context, "", "", "", "");
                    testRecycler.setAdapter(testAdapter);
                    testRecycler.setLayoutManager(testLayoutManager);
                    testRecycler.setVisibility(View.VISIBLE);
                    comingSoonText.setVisibility(View.GONE);
                    System.gc();
                } else {
                    testRecycler.setVisibility(View.GONE);
                    comingSoonText.setVisibility(View.VISIBLE);
                }

            } else if (i == 1003) {
                inflate(context, R.layout.layoutdashboardvideos, this);
                resultRecycler = (RecyclerView) this.findViewById(R.id.rv_dashboardvideos);

                freeLabel = (TextView) this.findViewById(R.id.txtfreelable);

                comingSoonText = (TextView) this.findViewById(R.id.txtcomingsoon);
                freeLabel.setText("LAST GIVEN EXAMS RESULTS");
                //Load Exam Summary data
                if (examResults != null && !examResults.isEmpty()) {
                    resultAdapter = new TestResultAdapter(examResults, context, "", "", "", "");
                    resultRecycler.setAdapter(resultAdapter);
                    resultLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    resultRecycler.setLayoutManager(resultLayoutManager);
                    resultRecycler.setVisibility(View.VISIBLE);
                    comingSoonText.setVisibility(View.GONE);
                    System.gc();
                } else {
                    resultRecycler.setVisibility(View.GONE);
                    comingSoonText.setVisibility(View.VISIBLE);
                }
            } else if (i == 1004) {
                // Header row: one layout with a fixed label.
                inflate(context, R.layout.layoutheader, this);
                freeLabel = (TextView) this.findViewById(R.id.txtfreelable);
                freeLabel.setText("Star Learning Now !!!");
            }
        }

        /**
         * Called from onBindViewHolder for ad rows; its body is empty, so binding an ad row
         * changes nothing.
         */
        public void release() {
        }
    }
}

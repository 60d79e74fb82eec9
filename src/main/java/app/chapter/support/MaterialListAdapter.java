/*
 * Shows a list of study materials in a RecyclerView. It also opens the matching viewer when a
 * row's thumbnail is tapped. onCreateViewHolder wraps a MaterialViewHolder (a FrameLayout) in a
 * GenericViewHolder, and onBindViewHolder casts itemView back to call bind. Only rows of view type
 * 1 get a layout and are bound. A tap on a free row looks up materialVideos or materials at the
 * row's own position, so those lists must stay index-aligned with items. A tap on a paid row opens
 * the purchase details screen instead.
 */
package app.chapter.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.GenericViewHolder;
import app.model2.MaterialDetail;
import app.model2.MaterialSource;
import app.model2.VideoInfo;
import app.util.AppUtils;
import app.logging.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.calmelix.ui.activity.materialview.PdfViewActivity;
import com.calmelix.ui.activity.materialview.VideoViewActivity;
import com.calmelix.ui.activity.purchase.PaidMaterialDetailsActivity;
import com.gemtoppers.learningapp.R;
import com.google.gson.Gson;
import com.testmycbscboard.learningapp.VideoViewYTActivity;

import java.util.ArrayList;

public class MaterialListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Rows are read from this list by adapter position, both in bind and again inside the tap
     * handler.
     */
    public ArrayList<MaterialDetail> items;
    /**
     * Read only for free pdf rows, with items' position as the index. A shorter list makes get
     * throw, and the click catch only logs that, so nothing opens.
     */
    public ArrayList<MaterialSource> materials = new ArrayList<>();
    /**
     * Read only for free video rows, with the same position as items, so entry n must describe the
     * video of items[n].
     */
    public ArrayList<VideoInfo> materialVideos = new ArrayList<>();

    /**
     * Only checked in the paid-tap path: the value "resources" sends isres=true to the purchase
     * screen.
     */
    public String resourceType = "";


    /**
     * context must be an Activity, because it is cast for the window manager here and again for
     * the transition after a tap; any other Context throws ClassCastException. The lists are
     * stored as given, not copied.
     */
    public MaterialListAdapter(ArrayList<MaterialDetail> items, Context context, String str1, String str2, String str3, ArrayList<VideoInfo> materialVideos, ArrayList<MaterialSource> materials, String resourceType) {
        this.items = items;
        this.context = context;
        this.items.size();
        Log.e(getLogTag(), "ChapterMultiAdapter: ");
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        this.resourceType = resourceType;

        this.materials = materials;
        this.materialVideos = materialVideos;

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

    }


    @Override
    public int getItemCount() {
        Log.e("b.i.d.f.m.i", LogUtil.newBuilder("getItemCount: ").append(items.size()).toString());
        return items.size();
    }


    //getItemViewType(int position)
    @Override
    public int getItemViewType(int position) {
        LogUtil.logWithInt(LogUtil.newBuilder("getItemViewType: "), items.get(position).viewType, "b.i.d.f.m.i");

        // Keeps the item's own viewType when it is 1, 2, 3, 4 or 6 and maps anything else to -1.
        // For example, a viewType of 5 gives -1. Only type 1 gets a layout and a bind.
        if (items.get(position).viewType == 2) {
            return 2;
        } else if (items.get(position).viewType == 3) {
            return 3;
        } else if (items.get(position).viewType == 1) {
            return 1;
        } else if (items.get(position).viewType == 4) {
            return 4;
        } else if (items.get(position).viewType == 6) {
            return 6;
        } else {
            return -1;
        }
    }

    /**
     * Every view type gets a MaterialViewHolder; the viewType decides inside its constructor
     * whether any layout is inflated.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //create a new view

        return new GenericViewHolder<>(new MaterialViewHolder(context, viewType));
    }


    /**
     * The row view itself, not a RecyclerView.ViewHolder. Its fields stay null unless the
     * constructor inflated the type-1 layout, so bind must only run for type 1.
     */
    public class MaterialViewHolder extends FrameLayout {

        public TextView titleView, categoryView;
        public ImageView thumbnail;

        public MaterialViewHolder(Context context, int param) {
            super(context);
            // Other view types leave this FrameLayout empty, with null titleView, categoryView and
            // thumbnail.
            if (param == 1) {
                inflate(context, R.layout.list_item_dashboardfreevideos, this);
                thumbnail = findViewById(R.id.imgThumbVideoReleased);
                ImageView like = findViewById(R.id.imgLike);
                TextView likecount = findViewById(R.id.txtLikeCount);
                titleView = findViewById(R.id.txtVideoTitleReleased);
                TextView viewCountTxt = findViewById(R.id.txtViewCountRelated);
                categoryView = findViewById(R.id.txtCategoryNameRelated);

                // Selected and horizontally scrolling, so a long "subject ( chapter )" line stays
                // on one line instead of wrapping.
                categoryView.setSelected(true);
                categoryView.setHorizontallyScrolling(true);
            }
        }

        /**
         * Any failure in bind is logged and leaves the row empty with no tap handler.
         */
        public void bind(int adapterPosition) {
            try {
                // Rows are recycled, so the old listener, texts and pending image load are cleared
                // first. Without this, a non-video row would keep the previous row's title,
                // thumbnail and tap target.
                thumbnail.setOnClickListener(null);
                titleView.setText("");
                categoryView.setText("");
                Glide.with(context).clear(thumbnail);
                thumbnail.setImageResource(R.drawable.placeholder);
                final int position = adapterPosition;
                final MaterialDetail materialDetail = items.get(position);

                // Non-video rows keep the empty texts and the placeholder image, but they still
                // get the tap handler below.
                if (materialDetail.materialType.equals("video")) {

                    titleView.setText(materialDetail.currentName);

                    categoryView.setText(String.format("%s ( %s ) ", materialDetail.subjectName, materialDetail.chapterName));

                    // The thumbnail URL is the shared server prefix plus the item's relative thumb
                    // path.
                    RequestBuilder<Drawable> glideRequest = Glide.with(context).load(AppUtils.controllerUrl + materialDetail.currentThumb);
                    glideRequest.apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .centerCrop()
                            .transform(new RoundedCorners(4)));
                    glideRequest.into(thumbnail);
                }
                // position and materialDetail are captured at bind time. The handler acts on the
                // row as it was bound, not on a later adapter position.
                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Incremented on every tap, before any check, even when nothing is opened.
                        AppUtils.pendingRequests++;
                        try {
                            // isFree is a String, so only the exact text "true" counts as free.
                            // Any other value falls to the paid branch below.
                            if (position != -1 && materialDetail.isFree.equals("true")) {
                                MaterialDetail model = items.get(position);
                                Intent intent = null;
                                Log.e("b.i.d.f.m.i", "onClick:materialVideos size: " + materialVideos.size());
                                Gson gson = new Gson();
                                String myJson = gson.toJson(model);
                                if (model.materialType.equals("video")) {
                                    // YouTube videos go to the YouTube player and every other
                                    // videoType to the generic video player. Both get the
                                    // VideoInfo as JSON in "submodel".
                                    VideoInfo vModel = materialVideos.get(position);
                                    if (vModel.videoType.equals("youtube")) {
                                        intent = new Intent(context, VideoViewYTActivity.class);
                                    } else {
                                        intent = new Intent(context, VideoViewActivity.class);
                                    }
                                    String subJson = gson.toJson(vModel);
                                    intent.putExtra("submodel", subJson);
                                    Log.e("b.i.d.f.m.i", "onClick: video:" + subJson);
                                } else if (model.materialType.equals("pdf")) {
                                    // A pdf opens PdfViewActivity with the MaterialSource at the
                                    // same position, as JSON in "submodel".
                                    MaterialSource material = materials.get(position);
                                    intent = new Intent(context, PdfViewActivity.class);
                                    String subJson = gson.toJson(material);
                                    Log.e("b.i.d.f.m.i", "onClick: material:" + material.materialSource);
                                    intent.putExtra("submodel", subJson);
                                }
                                Log.e("b.i.d.f.m.i", "onClick: myJson" + myJson);
                                // Whatever the type, the full MaterialDetail goes as JSON in
                                // "models", along with its ids, names and free flag as separate
                                // extras.
                                intent.putExtra("models", myJson);
                                intent.putExtra("mtype", model.materialType);
                                intent.putExtra("current_id", model.currentId);
                                intent.putExtra("current_name", model.currentName);
                                intent.putExtra("main_id", model.mainId);
                                intent.putExtra("main_name", model.mainName);
                                intent.putExtra("isfree", model.isFree);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                            } else if (!materialDetail.isFree.equals("true")) {
                                //not free material
                                boolean isRes = resourceType.equals("resources");
                                Log.e("b.i.d.f.m.i", "onClick: isres" + isRes);
                                // The paid screen only gets the ids, the name and whether the list
                                // is a resources list, not the JSON model.
                                final MaterialDetail detail = items.get(position);
                                context.startActivity(new Intent(context, PaidMaterialDetailsActivity.class)
                                        .putExtra("main_id", detail.mainId)
                                        .putExtra("current_name", detail.currentName)
                                        .putExtra("current_id", detail.currentId)
                                        .putExtra("isres", isRes)
                                );
                            }
                        } catch (Exception e) {
                            // Exceptions thrown during a tap are only logged, so the tap silently
                            // does nothing.
                            LogUtil.logException(e, LogUtil.newBuilder("onClick: catch"), getLogTag());
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.logException(e, LogUtil.newBuilder("bind: catch"), getLogTag());
            }
        }
    }

    /**
     * Tag used for the exception logs from bind and from the tap handler.
     */
    public static String getLogTag() {
        return "i";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

        // The cast works because onCreateViewHolder always puts a MaterialViewHolder into the
        // GenericViewHolder.
        MaterialViewHolder theMaterialViewHolder = (MaterialViewHolder) holder.itemView;
        Log.e("b.i.d.f.m.i", "onBindViewHolder: listPosition" + listPosition);
        LogUtil.logWithInt(new StringBuilder().append("onBindViewHolder: holder.getItemViewType()"), holder.getItemViewType(), "b.i.d.f.m.i");

        // Only type-1 rows are bound; rows of other types stay as empty frames.
        if (holder.getItemViewType() == 1) {
            theMaterialViewHolder.bind(listPosition);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getAdapterPosition();

                }
            });
        }

    }

}

/*
 * Shows a list of MaterialDetail rows in a RecyclerView and opens the matching viewer or purchase
 * screen when a row is tapped. Each row's view is an ItemHolder wrapped in a GenericViewHolder,
 * and onBindViewHolder binds only rows of view type 1. For those rows, bind switches between a
 * video strip and a PDF card according to materialType. It then attaches a click listener that
 * reads the shared videos or materials lists at the same index as items, so all three lists must
 * be kept in parallel. Free rows launch a video or PDF viewer with JSON extras, and locked rows
 * launch PaidMaterialDetailsActivity.
 */
package app.chapter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import app.dashboard.adapters.GenericViewHolder;
import app.model2.MaterialDetail;
import app.model2.MaterialSource;
import app.model2.VideoInfo;
import app.util.AppUtils;

import com.calmelix.ui.activity.materialview.PdfViewActivity;
import com.calmelix.ui.activity.materialview.VideoViewActivity;
import com.calmelix.ui.activity.purchase.PaidMaterialDetailsActivity;
import com.gemtoppers.learningapp.R;
import com.google.gson.Gson;
import com.testmycbscboard.learningapp.VideoViewYTActivity;

import java.util.ArrayList;

public class ChapterMultiAdapter extends RecyclerView.Adapter {


    private static final String TAG="a";


    public Context context;
    /**
     * Hex colour digits without the leading '#', which bind prepends before Color.parseColor; a
     * malformed value makes parseColor throw inside bind.
     */
    public String backgroundColorHex = "";
    /**
     * Sent unchanged to PaidMaterialDetailsActivity as the "whichclass" extra.
     */
    public String whichClass = "";

    public String title = "";
    /**
     * Rows to display; videos and materials are looked up by the same position, so index i of each
     * list must describe the same row.
     */
    public ArrayList<MaterialDetail> items;
    public ArrayList<MaterialSource> materials = new ArrayList<>();
    public ArrayList<VideoInfo> videos = new ArrayList<>();


    /**
     * Compared with "resources" to set the isres extra when a locked row is opened.
     */
    public String category = "";

    /**
     * Serves as the row view itself; onBindViewHolder gets it back by casting holder.itemView.
     */
    public class ItemHolder extends FrameLayout {


        public TextView titleView;
        public CardView cardView;
        public ImageView hamburgerIcon;
        public FrameLayout subListLayout;
        public RelativeLayout topLayout;
        public ImageView imglocked;
        public View llvideo;
        public TextView txtVideoTitle;

        public ImageView imgArrow;

        public ImageView imgThumbVideo;

        /**
         * View type 1 inflates subjectitemnew and finds every field, and view type 2 inflates
         * item_row and sets only titleView; any other type leaves an empty frame with all fields
         * null.
         */
        public ItemHolder(Context context, int viewType) {


            super(context);

            if (viewType == 1) {
                inflate(context, R.layout.subjectitemnew, this);

                titleView = findViewById(R.id.title);
                imglocked= findViewById(R.id.imglocked);
                cardView=findViewById(R.id.ll);
                hamburgerIcon = findViewById(R.id.ic_humbarger);
                subListLayout=findViewById(R.id.flnewsublist);
                topLayout=findViewById(R.id.rltopsubject);
                CardView cardview=findViewById(R.id.cardvideos);
                 llvideo=findViewById(R.id.llvideo);
                 txtVideoTitle=findViewById(R.id.txtVideoTitle);
                 imgArrow=findViewById(R.id.txtnext);
                imgThumbVideo=findViewById(R.id.imgThumbVideo);
            } else if (viewType == 2) {
                inflate(context, R.layout.item_row, this);
                titleView = findViewById(R.id.title);


            }

        }

        /**
         * The whole body is guarded by a catch that ignores exceptions. A null materialType or
         * isFree, or a bad colour, ends bind early, and the steps after it are skipped, including
         * the click listener at the end.
         */
        public void bind(final int position) {

            try {
                final MaterialDetail item = items.get(position);


               // Only "video" and "pdf" change the visibility of the card and the strip; any other
               // materialType keeps whatever the recycled view showed before.
               if(item.materialType.equals("video")){
                   cardView.setVisibility(View.GONE);
                   llvideo.setVisibility(View.VISIBLE);

                   // title is one field shared by the whole adapter and each bind overwrites it, so a
                   // locked row's click sends the row's own name, not this field.
                   title=item.currentName;
                    txtVideoTitle.setText(title);
                    txtVideoTitle.setSelected(true);
                    txtVideoTitle.setAllCaps(true);
                     RequestBuilder<Drawable> requestBuilder;
                     // The thumbnail path is relative and is appended to AppUtils.controllerUrl;
                     // the placeholder shows until the image loads and is centre-cropped.
                     requestBuilder = Glide.with(context)
                             .load(AppUtils.controllerUrl+item.currentThumb);
                    requestBuilder.apply(new RequestOptions().placeholder(R.drawable.placeholder).centerCrop());
                    // cross-fade the thumbnail in over 300 ms
                             requestBuilder.transition(DrawableTransitionOptions.withCrossFade(300));
                    requestBuilder.into(imgThumbVideo);


                }



               else if(item.materialType.equals("pdf")){
                    cardView.setVisibility(View.VISIBLE);
                    llvideo.setVisibility(View.GONE);
                    title=item.currentName;
                    titleView.setText(title);


                    // A 20 dp radius is converted to pixels for the device density.
                    cardView.setRadius(AppUtils.dpToPixels(20,context));


                    subListLayout.setBackgroundColor(Color.parseColor("#"+backgroundColorHex));

                    // mutate() gives this row its own drawable state, so the white filter does not
                    // tint other drawables loaded from ic_hamburger.
                    Drawable hamburgerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_hamburger).mutate();
                    hamburgerDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN));
                    hamburgerIcon.setImageDrawable(hamburgerDrawable);

                    // isFree is a string, and only the exact value "true" counts as free; "false",
                    // "TRUE" or "" all show the lock and hide the arrow.
                    if(!item.isFree.equals("true")) {

                        //locked
                        imglocked.setVisibility(View.VISIBLE);
                        imgArrow.setVisibility(View.GONE);
                    }
                    else {
                        imgArrow.setVisibility(View.VISIBLE);
                        imglocked.setVisibility(View.GONE);
                    }
                }



                // The listener captures position and item as they were at bind time, and a rebind
                // replaces it.
                topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shared counter goes up before any check, so it also counts taps that
                        // open nothing.
                        AppUtils.pendingRequests=AppUtils.pendingRequests+1;
                        Log.e(TAG, "onClick: clickedon:" + position);

                        try {
                            if(position != -1 && item.isFree.equals("true")) {
                                // This is the same object as item, because it is read at the same
                                // position.
                                MaterialDetail submmodel = items.get(position);
                                Gson gson = new Gson();
                                String myJson = gson.toJson(submmodel);

                                Intent intent = null;


                                Log.e("b.i.d.f.l.a", "onClick:1.0: " + submmodel.materialType);

                                if (submmodel.materialType.equals("video")) {
                                    // If videos has no entry at this index, the call throws
                                    // IndexOutOfBoundsException; the catch below logs it and no
                                    // screen opens.
                                    VideoInfo currentvideo = videos.get(position);
                                    // A videoType of "youtube" opens VideoViewYTActivity, and
                                    // every other value opens VideoViewActivity.
                                    if(currentvideo.videoType.equals("youtube"))
                                        intent = new Intent(context, VideoViewYTActivity.class);
                                    else
                                        intent = new Intent(context, VideoViewActivity.class);
                                    String vid_model = gson.toJson(currentvideo);
                                    intent.putExtra("submodel", vid_model);
                                    Log.e("b.i.d.f.l.a", "onClick: video:" + vid_model);

                                } else if (submmodel.materialType.equals("pdf")) {
                                    // This needs a materials entry at the same index as the row,
                                    // just as the video branch does with videos.
                                    MaterialSource currentmaterial = materials.get(position);

                                    intent = new Intent(context, PdfViewActivity.class);

                                    String mat_model = gson.toJson(currentmaterial);
                                    Log.e("b.i.d.f.l.a", "onClick: material:" + currentmaterial.materialSource);

                                    intent.putExtra("submodel", mat_model);

                                }


                                Log.e("b.i.d.f.l.a", "onClick: myJson" + myJson);

                                // For a materialType that is neither "video" nor "pdf", intent is
                                // still null here, so this throws, the catch logs it, and nothing
                                // opens.
                                intent.putExtra("listPosition",position);
                                intent.putExtra("models", myJson);
                                intent.putExtra("mtype", submmodel.materialType);
                                intent.putExtra("current_id", submmodel.currentId);
                                intent.putExtra("current_name", submmodel.currentName);

                                intent.putExtra("main_id", submmodel.mainId);
                                intent.putExtra("main_name", submmodel.mainName);
                                intent.putExtra("isfree",submmodel.isFree);

                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                            else if(!item.isFree.equals("true")) {
                                //true only when the list belongs to the resources category
                                boolean isres=false;
                                if(category.equals("resources"))
                                    isres=true;
                                Log.e("b.i.d.f.l.a", "onClick: isres"+isres);

                                    MaterialDetail submodels = items.get(position);

                                context.startActivity(new Intent(context, PaidMaterialDetailsActivity.class).putExtra("main_id", submodels.mainId)
                                            .putExtra("current_name", submodels.currentName).putExtra("current_id", submodels.currentId)
                                            .putExtra("isres",isres).putExtra("whichclass",whichClass).putExtra("title",submodels.currentName));
                            }




                        } catch (Exception e) {
                            // Any failure while building or starting the intent is logged here and
                            // is not rethrown, so a tap that fails does nothing visible.
                            Log.e("b.i.d.f.l.a", "onClick: catch" + e.getMessage());
                        }
                    }
                });





            }
            catch (Exception ignored){

            }


        }


    }



    /**
     * context must be an Activity, because it is cast to reach the WindowManager; any other
     * Context throws ClassCastException here. The lists are stored as given, so later changes to
     * them show up in the adapter.
     */
    public ChapterMultiAdapter(ArrayList<MaterialDetail> items, Context context, String title,String backgroundColorHex,String whichclas,ArrayList<VideoInfo> videos,ArrayList<MaterialSource> materials,String category,String whichClass) {
        this.items = items;
        this.context = context;
        int n = items.size();
        Log.e(TAG, "ChapterMultiAdapter: ");

        this.category=category;
        this.backgroundColorHex=backgroundColorHex;
        this.materials=materials;
        this.videos=videos;
        this.whichClass=whichClass;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = ((Activity)context).getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        AppUtils.dipToPixels(context, 22.0F);
    }

    @Override
    public int getItemCount() {
        Log.e("b.i.d.f.l.a", "getItemCount: "+items.size() );
        // The count comes from items alone; videos and materials are not checked against it.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType passed in chooses which layout ItemHolder inflates.
        return new GenericViewHolder<>(new ItemHolder(context, viewType));
    }





    @Override
    public int getItemViewType(int position) {

        Log.v("b.i.d.f.l.a","getItemViewType: "+items.get(position).viewType);
        if(items.get(position).viewType==2)
            return 2;
        else if(items.get(position).viewType==3)
            return 3;
        else if(items.get(position).viewType==1 )
            return 1;
        else if(items.get(position).viewType==4)
            return 4;
        else if(items.get(position).viewType==6)
            return 6;
        return -1;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        ItemHolder itemHolder=(ItemHolder)holder.itemView;

        Log.e("b.i.d.f.l.a", "onBindViewHolder: listPosition"+listPosition );
        Log.v("b.i.d.f.l.a", "onBindViewHolder: holder.getItemViewType()"+holder.getItemViewType());
        // Only type 1 rows are bound; a type 2 row shows item_row as inflated, with no title text
        // set.
        if(holder.getItemViewType()==1){
            itemHolder.bind(listPosition);


            // Opening material is handled by the topLayout listener set in bind, not by this
            // listener on the whole row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });
        }



    }
}

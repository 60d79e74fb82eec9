/*
 * Shows subject tiles in a RecyclerView and opens a subject's detail pager when a tile is
 * released. Each row is a SubjectViewHolder (a FrameLayout) wrapped in a GenericViewHolder, and
 * onBindViewHolder casts itemView back to bind it. Only rows of view type 333 are bound. A tile
 * loads its image and becomes tappable only when its thumb path names a png, jpg, jpeg or webp
 * file. The response string given to the constructor is passed unchanged to every detail screen
 * opened.
 */
package app.chapter.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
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

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.GenericViewHolder;
import app.model2.SubjectColor;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.calmelix.ui.activity.pageractivity.SubjectDetailPagerActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class SubjectListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<SubjectColor> items;
    /**
     * Passed unchanged as the "response" extra to every SubjectDetailPagerActivity started from
     * this list.
     */
    public String response = "";

    /**
     * context must be an Activity: it is cast here for the window manager and again in onRelease
     * for the transition.
     */
    public SubjectListAdapter(ArrayList<SubjectColor> items, Context context, String response, String str2, String str3, String str4) {
        this.items = items;
        this.context = context;
        this.response = response;
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float dpWidth = outMetrics.widthPixels;
        float dp24 = AppUtils.dipToPixels(context, 22);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    //getItemViewType(int position)
    @Override
    public int getItemViewType(int position) {


        // Keeps viewType 333, 3, 1, 4 or 6 and maps any other value to -1, so an item with
        // viewType 2 reports -1.
        if (items.get(position).viewType == 333) {
            return 333;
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
     * Each row gets a SubjectViewHolder, and the viewType picks its layout in the constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //create a new view

        return new GenericViewHolder<>(new SubjectViewHolder(context, viewType));
    }


    public class SubjectViewHolder extends FrameLayout {

        public ImageView imageView;

        public SubjectViewHolder(Context context, int viewType) {
            super(context);
            // Type 333 inflates the tile layout and sets imageView. Type 2 inflates a plain row,
            // and any other type leaves the frame empty with a null imageView.
            if (viewType == 333) {
                inflate(context, R.layout.list_item_dashboardsubject, this);
                imageView = findViewById(R.id.imgCategory);
                View view = findViewById(R.id.viewClickCategory);
            } else if (viewType == 2) {
                inflate(context, R.layout.item_row, this);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(int adapterPosition) {

            // A null subjectThumb or any other failure here is logged.
            try {
                final int position = adapterPosition;
                // items is read by position, and again inside onRelease, so the list must not
                // shrink between bind and a tap.
                final SubjectColor model = items.get(position);


                // Only a non-empty thumb path that contains an image extension counts. For
                // example, "maths.png" loads and opens on tap, while "maths.gif" or "" takes the
                // else branch.
                if (!model.subjectThumb.equals("") && (model.subjectThumb.contains(".png") || model.subjectThumb.contains(".jpg") || model.subjectThumb.contains(".jpeg") || model.subjectThumb.contains(".webp"))) {
                    AppUtils.fadeIn(imageView);


                    // The image URL is the shared server prefix plus the subject's relative thumb
                    // path.
                    RequestBuilder<Drawable> glideRequest = Glide.with(context).load(AppUtils.controllerUrl + model.subjectThumb);
                    glideRequest.apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .centerCrop());
                    glideRequest.into(imageView);

                    // The detail screen opens on release of the bounce touch, not on a click
                    // listener.
                    imageView.setOnTouchListener(new BounceTouchListener() {
                        @Override
                        public void onRelease() {
                            // Incremented on every release, before the position check.
                            AppUtils.pendingRequests++;

                            if (position != -1) {
                                // The transition name comes from a string resource, so it must
                                // match the shared element name on the detail screen.
                                String someTransitionName = context.getResources().getString(R.string.blue_name);
                                ActivityOptions options = null;
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, SubjectViewHolder.this.imageView, someTransitionName);
                                }
                                final SubjectColor model = items.get(position);
                                // The detail screen gets the subject's ids, name, background and
                                // gradient colours as separate extras, plus the list's response
                                // string.
                                Intent intent = new Intent(context, SubjectDetailPagerActivity.class);
                                intent.putExtra("subid", model.subjectId);
                                intent.putExtra("moduleid", model.moduleId);
                                intent.putExtra("subname", model.subjectName);
                                intent.putExtra("response", response);
                                intent.putExtra("background", model.subjectBackground);
                                intent.putExtra("startcolor", model.startColor);
                                intent.putExtra("lastcolor", model.lastColor);

                                context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Recycled tiles must drop the previous subject's image and touch handler, or
                    // a tile without a valid thumb would show and open another subject.
                    Glide.with(context).clear(imageView);
                    imageView.setImageDrawable(null);
                    imageView.setOnTouchListener(null);
                }
            } catch (Exception e) {
                Log.e("SubjectListAdapter", "bind failed at position " + adapterPosition, e);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

        // The cast works because onCreateViewHolder always wraps a SubjectViewHolder. Only
        // type-333 rows are bound.
        SubjectViewHolder theDashHolder = (SubjectViewHolder) holder.itemView;
        if (holder.getItemViewType() == 333) {
            theDashHolder.bind(listPosition);
        }

    }

}

/*
 * Shows subject and module thumbnails in a RecyclerView. getItemViewType reads each
 * SubjectModule's viewType, and onCreateViewHolder builds a ModuleItemView for that type.
 * onBindViewHolder then loads an image and a touch handler into it. Subject rows (type 1) take
 * their data from subjects and open details through SubjectClickListener. Module rows (type 4)
 * take theirs from modules at the same adapter position and open PaidModuelDetailsActivity on
 * release, so modules must line up with subjects wherever type 4 appears. The Context is cast to
 * Activity in several places, so it must be one.
 */
package app.dashboard.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ModuleInfo;
import app.model2.SubjectModule;

import app.ui.effects.BounceTouchListener;

import app.util.AppUtils;

import app.logging.LogUtil;

import com.calmelix.ui.activity.purchase.module.PaidModuelDetailsActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class ModuleListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read only by ModuleItemView.bind, by adapter position. The constructor replaces this initial
     * empty list with the caller's list, which bind tolerates being null.
     */
    public ArrayList<ModuleInfo> modules = new ArrayList<>();


    /**
     * Tag that ModuleItemView.bind passes to LogUtil with each bound position.
     */
    public static String getLogTag() {
        return "h";
    }

    /**
     * Drives both the item count and the view type of every row.
     */
    public ArrayList<SubjectModule> subjects;

    /**
     * c must be an Activity, or the cast below throws ClassCastException.
     */
    public ModuleListAdapter(ArrayList<SubjectModule> data, Context c, ArrayList<ModuleInfo> data2) {
        subjects = data;
        context = c;
        modules = data2;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }

    @Override
    public int getItemCount() {
        // The count comes from subjects alone; the size of modules has no effect on it.
        return subjects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type decides the layout. Types other than 1 and 4 get an empty frame whose
        // thumb stays null.
        return new GenericViewHolder(new ModuleItemView(this, context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        final ModuleItemView moduleItemView = (ModuleItemView) holder.itemView;
        // Only types 1 and 4 have an inflated thumb, so only they are bound; rows of other types
        // stay empty.
        if (holder.getItemViewType() == 1) {
            final SubjectModule info = moduleItemView.getAdapter().subjects.get(listPosition);
            // The URL is AppUtils.controllerUrl with the subject's relative thumbnail path
            // appended.
            AppUtils.loadImage(moduleItemView.context, moduleItemView.thumb, AppUtils.controllerUrl + info.subjectThumb);
            moduleItemView.thumb.setOnTouchListener(new SubjectClickListener(moduleItemView, info));
        } else if (holder.getItemViewType() == 4) {
            moduleItemView.bind(listPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the recognised codes 2, 4, 11, 122, 1 and 6 through unchanged and maps anything
        // else to -1. For example, viewType 7 gives -1, and RecyclerView then pools holders per
        // returned code.
        if (subjects.get(position).viewType == 2) {
            return 2;
        } else if (subjects.get(position).viewType == 4) {
            return 4;
        } else if (subjects.get(position).viewType == 11) {
            return 11;
        }
        else if (subjects.get(position).viewType == 122)
            return 122;
        else if (subjects.get(position).viewType == 1)
            return 1;
        else if (subjects.get(position).viewType == 6)
            return 6;
        else
            return -1;
    }

    /**
     * View holding the thumbnail of a subject or module
     */
    public class ModuleItemView extends FrameLayout {

        public Context context=null;
        public ImageView thumb;

        /**
         * Construct the view and inflate the layout for the given view type
         */
        @SuppressLint("ClickableViewAccessibility")
        public ModuleItemView(ModuleListAdapter adapter, Context context, int viewType) {
            super(context);
            this.context = context;

            // Types 1 and 4 share the itemimg layout; they differ only in how onBindViewHolder
            // fills them.
            if (viewType == 1) {
                inflate(this.context, R.layout.itemimg, this);
                thumb = findViewById(R.id.image);
            } else if (viewType == 4) {
                inflate(this.context, R.layout.itemimg, this);
                thumb = findViewById(R.id.image);
            }
        }

        /**
         * Returns the adapter that created this view.
         */
        ModuleListAdapter getAdapter() {
            return ModuleListAdapter.this;
        }

        /**
         * Bind the module at the given position to this view
         *
         * @param listPosition int
         */
        @SuppressLint("ClickableViewAccessibility")
        public void bind(final int listPosition) {
            LogUtil.concatAndLog("bind1: ", listPosition, getLogTag());
            // With no module data, neither the image nor the touch listener is set, so a recycled
            // view keeps the ones from its previous row.
            if (modules == null || modules.isEmpty()) {
                return;
            }

            // Uses the same position that indexes subjects; a modules list shorter than that
            // position throws IndexOutOfBoundsException.
            final ModuleInfo module = modules.get(listPosition);
            AppUtils.loadImage(context, thumb, AppUtils.controllerUrl + module.moduleThumb);
            thumb.setOnTouchListener(new BounceTouchListener() {
                @Override
                public void onRelease() {
                    Intent i = new Intent(ModuleListAdapter.this.context, PaidModuelDetailsActivity.class);
                    // An empty "subid" and "ismodule" true mark a module launch;
                    // SubjectClickListener sends the subject id and false instead.
                    i.putExtra("subid", "");
                    i.putExtra("groupid", module.moduleGroupId);
                    i.putExtra("ismodule", true);
                    i.putExtra("moduleid", module.moduleId);

                    i.putExtra("moduletoken", module.moduleToken);
                    i.putExtra("moduletype", module.moduleType);
                    i.putExtra("maxusepoint", module.maxUsePoints);
                    i.putExtra("title", module.moduleName);
                    ModuleListAdapter.this.context.startActivity(i);
                    ((Activity) ModuleListAdapter.this.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
            });
        }
    }

}

/*
 * Builds a vertical dashboard whose rows are typed by SubjectColor.viewType. Each row is a
 * SliderHolder FrameLayout wrapped in a GenericViewHolder. Only the category type gets content: a
 * nested RecyclerView showing the subjects through SubjectListAdapter, or a coming-soon text when
 * there are no subjects. The three lists are passed in at construction and shared by every row the
 * adapter creates. items drives the row count and row types, while subjects and modules go whole
 * to each nested adapter.
 */
package app.dashboard.adapters;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ModuleInfo;
import app.model2.SubjectColor;
import app.model2.SubjectModule;
import app.util.AppUtils;

import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.gemtoppers.learningapp.R;
import com.leochuan.AutoPlayRecyclerView;

import java.util.ArrayList;

public class DashboardMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<SubjectModule> subjects = new ArrayList<>();
    /**
     * Drives getItemCount and getItemViewType. The empty list created here is replaced by the
     * constructor argument, so passing null makes getItemCount throw NullPointerException.
     */
    public ArrayList<SubjectColor> items = new ArrayList<>();
    public ArrayList<ModuleInfo> modules = new ArrayList<>();

    public Context context;


    public DashboardMultiAdapter(ArrayList<SubjectColor> items, ArrayList<SubjectModule> subjects, ArrayList<ModuleInfo> modules, Context context) {
        this.context = context;
        this.items = items;
        this.subjects = subjects;
        this.modules = modules;
    }


    @Override
    public int getItemCount() {
        // Logged at error level on every count query.
        Log.e("DashBoardMultiAdapter", "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type goes into SliderHolder's constructor, which decides what to inflate, so a
        // holder's content is fixed when it is created.
        return new GenericViewHolder<>(new SliderHolder(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {


        // Only three values pass through unchanged; every other value becomes -1. For example, an
        // item with viewType 6 returns 6, but SliderHolder inflates nothing for 6 or -1, so those
        // rows stay empty frames.
        if (items.get(position).viewType == AppUtils.viewTypeFeatured.viewType)
            return AppUtils.viewTypeFeatured.viewType;

        else if (items.get(position).viewType == AppUtils.viewTypeCategory.viewType)
            return AppUtils.viewTypeCategory.viewType;

        else if (items.get(position).viewType == 6)
            return 6;

        return -1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast relies on GenericViewHolder using the SliderHolder built in onCreateViewHolder
        // as its itemView.
        SliderHolder rowholder = (SliderHolder) holder.itemView;
        int viewType = holder.getItemViewType();
        if (viewType == AppUtils.viewTypeFeatured.viewType) {

            // featured rows need no binding

        } else if (viewType == AppUtils.viewTypeCategory.viewType) {

            rowholder.refresh();

        }

    }

    public class SliderHolder extends FrameLayout {

        public RecyclerView recyclerView;
        public FrameLayout sliderContainer;
        public RecyclerView.LayoutManager layoutManager;
        public AutoPlayRecyclerView autoPlayRecycler;
        public SubjectListAdapter adapter;


        public TextView  comingSoonText;

        public SliderHolder(Context context, int viewType) {
            super(context);


            // Only category rows get a layout. For every other type the frame stays empty and all
            // view fields stay null.
            if (viewType == AppUtils.viewTypeCategory.viewType) {

                inflate(context, R.layout.layout_slider, this);
                recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);

                sliderContainer = (FrameLayout) this.findViewById(R.id.fl_slider);
                sliderContainer.setBackground(getResources().getDrawable(R.drawable.custom_dialog_back));
                autoPlayRecycler = (AutoPlayRecyclerView) this.findViewById(R.id.recycler);
                // The layout holds two lists: the auto-play one is hidden and the plain list with
                // a linear layout manager is used.
                autoPlayRecycler.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
                comingSoonText=(TextView)this.findViewById(R.id.txtcomingsoon);

                layoutManager = new MyLinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);



                // The choice between the subject list and the coming-soon text is made once, when
                // the row is created, not on each bind.
                if (subjects != null && !subjects.isEmpty()) {


                    // Every category row gets the full subjects and modules lists, not a part
                    // chosen by its position.
                    adapter = new SubjectListAdapter(subjects, context, modules);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(VISIBLE);
                    comingSoonText.setVisibility(GONE);

                } else {
                    recyclerView.setVisibility(GONE);
                    comingSoonText.setVisibility(VISIBLE);

                }

            }

        }


        public void refresh() {

        }


    }
}

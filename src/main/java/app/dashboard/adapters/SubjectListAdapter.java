/*
 * Lists subjects, and for type-4 rows modules, as buy-now cards inside a dashboard category row.
 * getItemViewType reads each SubjectModule.viewType, and onCreateViewHolder builds a
 * SubjectItemHolder FrameLayout wrapped in a GenericViewHolder. onBindViewHolder fills the card:
 * types 1 and 2 from subjects through bind, type 4 from modules at the same position. Taps are
 * handled by a BounceTouchListener on rlfirst, which opens PaidSubjectDetailsActivity for a
 * subject or, through ModuleClickListener, the module details screen. The context is cast to
 * Activity in the constructor and on every launch.
 */
package app.dashboard.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ModuleInfo;
import app.model2.SubjectModule;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.calmelix.ui.activity.purchase.subject.PaidSubjectDetailsActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class SubjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row count and row types come from this list. modules is only indexed by the same
     * positions, and only for type-4 rows.
     */
    public ArrayList<SubjectModule> subjects;
    public ArrayList<ModuleInfo> modules = new ArrayList<>();
    public Context context;


    public SubjectListAdapter(ArrayList<SubjectModule> featuredItems, Context con, ArrayList<ModuleInfo> modules) {

        subjects = featuredItems;
        context = con;

        this.modules = modules;

        // The cast on the next line throws ClassCastException unless the adapter was given an
        // Activity context.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);


    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passes this adapter and the view type. The holder inflates a layout only for types 1, 2
        // and 4.
        return new GenericViewHolder<>(new SubjectItemHolder(this, context, viewType));

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This cast relies on GenericViewHolder keeping the SubjectItemHolder as its itemView.
        SubjectItemHolder rowholder = (SubjectItemHolder) holder.itemView;


        int viewType = holder.getItemViewType();

        // Types 1 and 2 are bound the same way, from subjects through bind.
        if (viewType == 2) {

            rowholder.bind(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();


                }
            });

        } else if (viewType == 1) {

            rowholder.bind(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();


                }
            });

        } else if (viewType == 4) {

            // Type-4 rows read modules at the subject position, so a row at position 3 needs
            // modules.size() greater than 3. When modules is null or empty, the card keeps the
            // values it was inflated with.
            if (modules != null && !modules.isEmpty()) {

                // The corner radius is set again on every bind, converted from 20 dp to pixels.
                rowholder.card.setRadius(AppUtils.dpToPixels(20, context));
                ModuleInfo item = modules.get(position);
                rowholder.title.setText(item.moduleTitle);
                // The currency sign already ends with a space and the format adds one more. For
                // example, moduleFinalPrice "499" shows as "₹  499", with two spaces.
                rowholder.price.setText(String.format("%s %s", "\u20B9 ", item.moduleFinalPrice));

                // This is a touch listener, not a click listener; ModuleClickListener starts the
                // screen when the touch is released.
                rowholder.rlfirst.setOnTouchListener(new ModuleClickListener(rowholder, item));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();



                }
            });

        }

    }


    @Override
    public int getItemViewType(int position) {
        // Only 1, 2, 4, 6, 11 and 122 pass through unchanged; any other value becomes -1. Only 1,
        // 2 and 4 get a layout and a bind, so the remaining types give empty frames.
        if (subjects.get(position).viewType == 2) {
            return 2;
        } else if (subjects.get(position).viewType == 4) {
            return 4;
        } else if (subjects.get(position).viewType == 11) {
            return 11;
        } else if (subjects.get(position).viewType == 122) {
            return 122;
        } else if (subjects.get(position).viewType == 1) {
            return 1;
        } else if (subjects.get(position).viewType == 6) {
            return 6;
        }
        else {
            return -1;
        }
    }


    public class SubjectItemHolder extends FrameLayout {

        public TextView title, price;

        public Context context;
        public RelativeLayout rlfirst;
        public CardView card;

        public SubjectItemHolder(SubjectListAdapter subjectListAdapter, Context context, int viewType) {
            super(context);

            // Kept on the holder so that bind and ModuleClickListener can start activities from
            // it.
            this.context = context;


            // Types 1, 2 and 4 inflate the same layout. For any other type, title, price, rlfirst and
            // card stay null.
            if (viewType == 1 || viewType == 2) {
                inflate(context, R.layout.item_listbuynow, this);
                title = (TextView) this.findViewById(R.id.title);
                TextView txtval = (TextView) this.findViewById(R.id.txtvalidity);
                price = (TextView) this.findViewById(R.id.txtprice);
                rlfirst = (RelativeLayout) this.findViewById(R.id.rlfirst);
                card = (CardView) this.findViewById(R.id.ll);

            } else if (viewType == 4) {
                inflate(context, R.layout.item_listbuynow, this);
                title = (TextView) this.findViewById(R.id.title);
                TextView txtval = (TextView) this.findViewById(R.id.txtvalidity);
                price = (TextView) this.findViewById(R.id.txtprice);
                rlfirst = (RelativeLayout) this.findViewById(R.id.rlfirst);
                card = (CardView) this.findViewById(R.id.ll);

            }


        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(final int position) {

            // bind is only called for types 1 and 2, whose inflation sets card, title, price and
            // rlfirst, so those fields are set here.
            SubjectModule item = subjects.get(position);


            card.setRadius(AppUtils.dpToPixels(20, context));
            title.setText(item.subjectName);
            price.setText(String.format("%s %s", "\u20B9 ", item.finalPrice));

            // Each bind sets a new listener that replaces the old one, so a recycled holder
            // launches for the item it now shows.
            rlfirst.setOnTouchListener(new BounceTouchListener() {
                @Override
                public void onRelease() {
                    // Only the exact string "true" allows the launch. Values such as "TRUE" or "1"
                    // leave the tap with no effect.
                    if (item.isClickable.equals("true")) {
                        Intent intent = new Intent(context, PaidSubjectDetailsActivity.class);
                        intent.putExtra("moduleid", item.moduleId);
                        intent.putExtra("modulename", item.moduleName);
                        intent.putExtra("subid", item.subjectId);
                        intent.putExtra("subject_token", item.subjectToken);
                        intent.putExtra("groupid", item.groupId);
                        // ismodule false marks a subject launch, unlike ModuleClickListener, which
                        // sends true.
                        intent.putExtra("ismodule", false);
                        intent.putExtra("max_points", item.maxPoints);
                        intent.putExtra("title", item.subjectName);

                        // The transition call that follows casts context to Activity, so a
                        // non-Activity context throws ClassCastException there.
                        context.startActivity(intent);

                        ((Activity) (context)).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                    }
                }
            });

        }


    }


}

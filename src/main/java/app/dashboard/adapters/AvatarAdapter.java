/*
 * Shows a list of drawable resource ids as avatars and reports the tapped one to a listener.
 * onCreateViewHolder inflates one item layout per row, and onBindViewHolder loads the id at that
 * position into the row's image with Glide. A tap anywhere on the row sends the id at the holder's
 * current position to the listener. Every holder reads the array and the listener through the
 * outer adapter instance.
 */
package app.dashboard.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;

public class AvatarAdapter extends RecyclerView.Adapter {

    public AvatarSelectListener listener;
    /**
     * Row count equals this array's length, and a tap returns the same id that was loaded for that
     * row.
     */
    public int[] avatarIds;

    public AvatarAdapter(int[] avatarIds, AvatarSelectListener listener) {
        this.avatarIds = avatarIds;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return avatarIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarViewHolder viewHolder = (AvatarViewHolder) holder;
        // Boxing the int with Integer.valueOf makes Glide take its resource-id load path.
        Glide.with(MyApplication.getInstance()).load(Integer.valueOf(avatarIds[position])).into(viewHolder.avatarImage);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.avataritem, parent, false);
        return new AvatarViewHolder(itemView);
    }

    public interface AvatarSelectListener {
        void onAvatarSelected(int resId);
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView avatarImage;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.imgavataritem);
            // The holder is its own click listener on the whole item view, so no separate listener
            // object is made per row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens rather than captured at bind, so the id
            // follows the row if items shift.
            listener.onAvatarSelected(avatarIds[getAdapterPosition()]);
        }
    }
}

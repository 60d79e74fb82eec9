/*
 * A BounceTouchListener bound to one ResourcesMultiAdapter row and a fixed list position. On
 * release it raises AppUtils.pendingRequests, reads the item at that position from the owning
 * adapter's current list, and opens CommonDetailPagerActivity with the resource id, colors, the
 * adapter's background and whatFrom, and fixed syllabus and resource flags. It reaches the
 * adapter's list, context and strings through the holder's adapter field.
 */
package b.i.d.f.k.resource;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.model2.ResourceColor;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;
import com.gemtoppers.learningapp.R;

public class ResourceClickListener extends BounceTouchListener {
    /**
     * Reaching the adapter through the holder lets this class read the list, context and strings
     * without holding the adapter directly.
     */
    public final ResourcesMultiAdapter.ResourceViewHolder owner;
    /**
     * Fixed when the row is bound, so it does not follow later moves in the list.
     */
    public final int position;

    public ResourceClickListener(ResourcesMultiAdapter.ResourceViewHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onRelease() {

        // The counter rises on every release, even when position is -1 and nothing opens.
        AppUtils.pendingRequests++;
        if (position != -1) {
            Log.e("ResourcesMultiAdapter", "onClick: inif");

            // The item is read at release time from the adapter's current list, so a list that
            // changed without a rebind yields whatever item now sits at this position.
            ResourceColor cd = owner.adapter.items.get(position);
            Intent intent = new Intent(owner.adapter.context, CommonDetailPagerActivity.class);
            intent.putExtra("resourceid", cd.resourceId);
            intent.putExtra("issyllabus", true);
            intent.putExtra("isfrom", "resources");
            intent.putExtra("lastcolor", cd.lastColor);
            intent.putExtra("startcolor", cd.startColor);
            intent.putExtra("background", owner.adapter.background);
            intent.putExtra("whatfrom", owner.adapter.whatFrom);
            intent.putExtra("whichclass", "RESOURCE");
            owner.adapter.context.startActivity(intent);
            ((Activity) owner.adapter.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

        } else {
            Log.e("ResourcesMultiAdapter", "onClick: in else");

        }
    }
}

package app.quiz.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

/**
 * Span size lookup for the dashboard grid; every item spans two columns.
 */

public class DashSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final DashBoardActivity activity;

    public DashSpanSizeLookup(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // View type of the item at this position.
        int value = activity.adapter.getItemViewType(position);
        // Every branch returns 2, so view types 111, 222 and any other all take two spans.
        switch (value) {
            case 111:
                return 2;
            case 222:
                return 2;
        }
        return 2;
    }
}

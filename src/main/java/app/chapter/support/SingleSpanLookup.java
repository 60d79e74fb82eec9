/*
 * Returns a span size of 1 for every position, so each item fills exactly one span of its
 * GridLayoutManager row.
 */
package app.chapter.support;

import androidx.recyclerview.widget.GridLayoutManager;

public class  SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public SingleSpanLookup(  final DashboardMultiAdapter.DashboardItemHolder itemHolder, DashboardMultiAdapter testAd) {

    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}

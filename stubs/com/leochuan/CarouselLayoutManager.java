// Stand-in for ViewPagerLayoutManager's com.leochuan.CarouselLayoutManager (library not served here):
// a horizontal ViewPagerLayoutManager.
package com.leochuan;

import android.content.Context;

public class CarouselLayoutManager extends ViewPagerLayoutManager {

    /** itemSpace (px) is the distance between neighbouring items in the carousel look, which is not drawn. */
    public CarouselLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL);
    }
}

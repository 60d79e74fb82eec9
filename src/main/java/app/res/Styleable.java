package app.res;

import com.gemtoppers.learningapp.R;

/**
 * Attribute arrays read by AppCardView. AppCardView indexes AppCardView as: 0 border colour,
 * 1 corner radius, 2 end colour, 3 orientation, 4 shadow colour, 5 elevation, 6 start colour; the
 * attr names in res/values declare-styleable "AppCardView" sort in that order. CardView is
 * androidx cardview's own array (index 2 = cardBackgroundColor).
 */
public final class Styleable {
    public static final int[] AppCardView = R.styleable.AppCardView;

    public static final int[] CardView = R.styleable.CardView;
}

// Stand-in for material-intro-screen's agency.tango.materialintroscreen.parallax.ParallaxLinearLayout (library
// not served here). The app only uses it as a slide's root layout and sets its background; the parallax
// shift of its children while swiping is not reproduced.
package agency.tango.materialintroscreen.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ParallaxLinearLayout extends LinearLayout {

    public ParallaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

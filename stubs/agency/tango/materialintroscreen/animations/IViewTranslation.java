// Stand-in for material-intro-screen's agency.tango.materialintroscreen.animations.IViewTranslation (library
// not served here): moves or fades a view as the intro pager scrolls; percentage runs from 0 to 1.
package agency.tango.materialintroscreen.animations;

import android.view.View;

public interface IViewTranslation {

    void translate(View view, float percentage);
}

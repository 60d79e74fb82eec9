// Stand-in for material-intro-screen's agency.tango.materialintroscreen.SlideFragment (library not served
// here): one intro slide. Subclasses build their view in onCreateView and give the colours (resource ids)
// that MaterialIntroActivity shows behind the slide and on its buttons.
package agency.tango.materialintroscreen;

import androidx.fragment.app.Fragment;

public class SlideFragment extends Fragment {

    /** Colour resource shown behind this slide. */
    public int backgroundColor() {
        return android.R.color.white;
    }

    /** Colour resource of the back and next buttons on this slide. */
    public int buttonsColor() {
        return android.R.color.darker_gray;
    }

    /** False keeps the user on this slide. */
    public boolean canMoveFurther() {
        return true;
    }

    /** Shown when the user tries to leave a slide whose canMoveFurther() is false. */
    public String cantMoveFurtherErrorMessage() {
        return "Complete this step before moving on";
    }
}

// Stand-in for material-intro-screen's agency.tango.materialintroscreen.animations.ViewTranslationWrapper
// (library not served here): the translation a view of the intro screen gets while the pager scrolls from
// the first slide to the second ("enter").
package agency.tango.materialintroscreen.animations;

import android.view.View;

public class ViewTranslationWrapper {

    private final View view;
    private IViewTranslation enterTranslation;

    public ViewTranslationWrapper(View view) {
        this.view = view;
    }

    public ViewTranslationWrapper setEnterTranslation(IViewTranslation enterTranslation) {
        this.enterTranslation = enterTranslation;
        return this;
    }

    public void enterTranslate(float percentage) {
        if (enterTranslation != null) {
            enterTranslation.translate(view, percentage);
        }
    }
}

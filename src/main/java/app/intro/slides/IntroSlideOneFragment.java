/*
 * Supplies one slide to the intro-screen library. It sets one colour for the background and the
 * buttons, lets the user move on, and returns a view whose parallax layout gets a drawable
 * background. onCreateView stores the layout it finds in slideLayout before returning the root
 * view.
 */
package app.intro.slides;

import agency.tango.materialintroscreen.SlideFragment;
import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * First intro slide. It uses the same layout as the second, but with slide_1 and endcolor, and it
 * does not override cantMoveFurtherErrorMessage.
 */
public class IntroSlideOneFragment extends SlideFragment {

    /**
     * Set in onCreateView; it stays null until the view has been created.
     */
    public ParallaxLinearLayout slideLayout;


    @Override
    public int backgroundColor() {
        return com.gemtoppers.learningapp.R.color.endcolor;
    }

    @Override
    public int buttonsColor() {
        return com.gemtoppers.learningapp.R.color.endcolor;
    }

    /**
     * Returning true means the library does not block the user from advancing past this slide.
     */
    @Override
    public boolean canMoveFurther() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.gemtoppers.learningapp.R.layout.fragment_custom_slide, container, false);
        // The view with id layout must be a ParallaxLinearLayout, or this cast throws
        // ClassCastException.
        slideLayout = (ParallaxLinearLayout) rootView.findViewById(com.gemtoppers.learningapp.R.id.layout);

        slideLayout.setBackgroundResource(com.gemtoppers.learningapp.R.drawable.slide_1);
        return rootView;
    }
}

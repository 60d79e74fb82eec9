/*
 * Supplies the second intro slide. It has a transparent background and transparent buttons, lets
 * the user move on, and uses the shared slide layout with the second drawable as its background.
 */
package app.intro.slides;

import agency.tango.materialintroscreen.SlideFragment;
import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IntroSlideTwoFragment extends SlideFragment {

    public ParallaxLinearLayout slideLayout;

    /**
     * canMoveFurther returns true, so this slide does not depend on a blocking message to hold the
     * user back.
     */
    @Override
    public String cantMoveFurtherErrorMessage() {
        return "";
    }

    @Override
    public int backgroundColor() {
        // With a transparent colour, the drawable set in onCreateView is what shows as the
        // background.
        return com.gemtoppers.learningapp.R.color.transparent;
    }

    @Override
    public int buttonsColor() {
        return com.gemtoppers.learningapp.R.color.transparent;
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the first slide. Only the drawable set on slideLayout
        // differs.
        View rootView = inflater.inflate(com.gemtoppers.learningapp.R.layout.fragment_custom_slide, container, false);
        slideLayout = (ParallaxLinearLayout) rootView.findViewById(com.gemtoppers.learningapp.R.id.layout);
        slideLayout.setBackgroundResource(com.gemtoppers.learningapp.R.drawable.slide_2);
        return rootView;
    }
}

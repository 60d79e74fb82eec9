package app.intro.slides;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.a.a.f_2;

/**
 * First intro slide. It uses the same layout as the second, but with slide_1 and endcolor, and it
 * does not override Q.
 */
public class IntroSlideOneFragment extends f_2 {

    public ParallaxLinearLayout slideLayout;


    @Override
    public int N() {
        return com.gemtoppers.learningapp.R.color.endcolor;
    }

    @Override
    public int O() {
        return com.gemtoppers.learningapp.R.color.endcolor;
    }

    @Override
    public boolean P() {
        return true;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.gemtoppers.learningapp.R.layout.fragment_custom_slide, container, false);
        // This cast requires the layout's R.id.layout view to be a ParallaxLinearLayout.
        slideLayout = (ParallaxLinearLayout) rootView.findViewById(com.gemtoppers.learningapp.R.id.layout);

        slideLayout.setBackgroundResource(com.gemtoppers.learningapp.R.drawable.slide_1);
        return rootView;
    }
}

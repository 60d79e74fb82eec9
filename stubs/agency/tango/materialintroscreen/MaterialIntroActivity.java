// Stand-in for material-intro-screen's agency.tango.materialintroscreen.MaterialIntroActivity (library not
// served here): shows the added slides in a ViewPager over a background that blends between the slides'
// colours, with a back button and a next button that becomes "finish" on the last slide and then calls
// onFinish(). A slide whose canMoveFurther() is false keeps the user on it (button or swipe) and shows its
// cantMoveFurtherErrorMessage(). Views are built in code; no resources are needed.
package agency.tango.materialintroscreen;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import agency.tango.materialintroscreen.animations.ViewTranslationWrapper;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {

    private final List<SlideFragment> slides = new ArrayList<>();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private FrameLayout root;
    private ViewPager viewPager;
    private FragmentPagerAdapter adapter;
    private Button backButton;
    private Button nextButton;
    private ViewTranslationWrapper backButtonTranslationWrapper;
    private int lastPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        backButton = addButton("BACK", Gravity.BOTTOM | Gravity.START);
        nextButton = addButton("NEXT", Gravity.BOTTOM | Gravity.END);
        setContentView(root);
        backButtonTranslationWrapper = new ViewTranslationWrapper(backButton);

        adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                applyScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                SlideFragment left = slides.get(lastPosition);
                if (position > lastPosition && !left.canMoveFurther()) {
                    showCantMoveFurther(left);
                    viewPager.setCurrentItem(lastPosition);
                    return;
                }
                lastPosition = position;
                updateNextButton();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                if (slides.isEmpty()) {
                    return;
                }
                SlideFragment slide = slides.get(position);
                if (!slide.canMoveFurther()) {
                    showCantMoveFurther(slide);
                } else if (position == slides.size() - 1) {
                    onFinish();
                } else {
                    viewPager.setCurrentItem(position + 1, true);
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyScroll(viewPager.getCurrentItem(), 0f);
    }

    public void addSlide(SlideFragment slideFragment) {
        slides.add(slideFragment);
        adapter.notifyDataSetChanged();
        updateNextButton();
    }

    /** Called when the user leaves the last slide with the finish button; closes the intro. */
    public void onFinish() {
        finish();
    }

    /**
     * The fade-out when swiping past the last slide. This stand-in never has it, which is what the app
     * asks for (false).
     */
    public void enableLastSlideAlphaExitTransition(boolean enableAlphaExitTransition) {
    }

    public ViewTranslationWrapper getBackButtonTranslationWrapper() {
        return backButtonTranslationWrapper;
    }

    private Button addButton(String text, int gravity) {
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(margin, margin, margin, margin);
        root.addView(button, params);
        return button;
    }

    private void updateNextButton() {
        nextButton.setText(viewPager.getCurrentItem() == slides.size() - 1 ? "FINISH" : "NEXT");
    }

    private void showCantMoveFurther(SlideFragment slide) {
        // The message shows as a Toast in this stub, whereas the library shows it in a Snackbar at
        // the foot of the intro.
        Toast.makeText(this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    /** Blends background and button colours between the slide at position and the next one. */
    private void applyScroll(int position, float offset) {
        if (slides.isEmpty()) {
            return;
        }
        SlideFragment current = slides.get(position);
        SlideFragment next = position + 1 < slides.size() ? slides.get(position + 1) : current;
        root.setBackgroundColor(blend(current.backgroundColor(), next.backgroundColor(), offset));
        int buttonsColor = blend(current.buttonsColor(), next.buttonsColor(), offset);
        backButton.setBackgroundColor(buttonsColor);
        nextButton.setBackgroundColor(buttonsColor);
        backButtonTranslationWrapper.enterTranslate(position == 0 ? offset : 1f);
    }

    private int blend(int fromColorRes, int toColorRes, float fraction) {
        return (Integer) argbEvaluator.evaluate(fraction, ContextCompat.getColor(this, fromColorRes),
                ContextCompat.getColor(this, toColorRes));
    }
}

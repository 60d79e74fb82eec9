/*
 * Supplies fragments to a view pager. The constructor stores a page count and four strings, and
 * getItem turns position 0 into a PurchaseHistoryFragment whose argument bundle carries those
 * strings. instantiateItem and destroyItem keep a position-indexed table of weak references to the
 * fragments the base adapter currently has attached.
 */
package app.chapter.pager;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.course.ui.PurchaseHistoryFragment;

import java.lang.ref.WeakReference;

/**
 * Only position 0 yields a page (a PurchaseHistoryFragment); getItem returns null for every other
 * position.
 */
public class ChapterPagerAdapter extends FragmentStatePagerAdapter {

    public int count = 0;

    public String startColor = "", chapterId = "", response = "", lastcolor = "";
    /**
     * Weak references let a page fragment be garbage-collected even while its entry is still in
     * this table.
     */
    public final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public ChapterPagerAdapter(FragmentManager fm, Context context, int pageCount,
                               String chapterId, String pitems, String pStartColor, String pLastColor) {
        super(fm);
        // With a null context the constructor returns early, so count stays 0, the pager shows no
        // pages and every string stays empty.
        if (context == null) {
            return;
        }
        this.count = pageCount;
        this.response = pitems;
        this.lastcolor = pLastColor;
        this.startColor = pStartColor;
        this.chapterId = chapterId;
    }

    @Override
    public int getCount() {
        // The pager asks getItem for this many positions, so with a count above 1, every position
        // other than 0 reaches the default branch.
        return this.count;
    }

    @Override
    public Fragment getItem(int item) {
        switch (item) {
            case 0:
                String items = response;
                String ChapterId = chapterId;
                String startcolor = startColor;
                String lastcolor = this.lastcolor;
                Fragment fragment = new PurchaseHistoryFragment();
                Bundle bundle = new Bundle();
                // These keys are the argument names the fragment reads. "isprac" is always the
                // string "false", not a boolean.
                bundle.putString("response", items);
                bundle.putString("chapterid", ChapterId);
                bundle.putString("isprac", "false");
                bundle.putString("startcolor", startcolor);
                bundle.putString("lastcolor", lastcolor);
                fragment.setArguments(bundle);
                return fragment;
            default:
                return null;
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super either reuses a fragment restored from saved state or calls getItem. The result is
        // recorded by position so callers can reach the live fragment without keeping it from
        // being collected.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position's entry is removed before the call to super.destroyItem.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}

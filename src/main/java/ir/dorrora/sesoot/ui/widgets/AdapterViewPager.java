/*
 * Serves a fixed set of fragments to a ViewPager; the page count and order come from the list
 * given at construction.
 */
package ir.dorrora.sesoot.ui.widgets;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each, in list order.
 */
public class AdapterViewPager extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public AdapterViewPager(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        super(fragmentManager);
        // The fragments are copied into this adapter's own list, so later changes to the caller's
        // list don't change the pages.
        this.fragments.addAll(fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

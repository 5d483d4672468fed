/*
 * A carousel of onboarding pages in a ViewPager, moved by left and right arrow images, with five
 * dot images showing the current page. Each resume turns the OnboardingItem list from
 * AppDataManager into FragmentOnboardingItem pages, wraps them in OnboardingPagerAdapter and
 * attaches a listener that recolours the dots. The arrow handlers wrap around at indexes 0 and 4,
 * and updateIndicators handles only positions 0 to 4. Both therefore match a list of exactly five
 * pages.
 */
package ir.dorrora.sesoot.ui.sepcard.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.PidgetsViewPager;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.OnboardingItem;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;

import java.util.ArrayList;

public class FragmentSepcardOnboarding extends BaseFragment
{
    @BindView(R.id.viewpagerOnboarding) PidgetsViewPager viewpagerOnboarding;
    @BindView(R.id.imgIndicatorOne) AppCompatImageView imgIndicatorOne;
    @BindView(R.id.imgIndicatorTwo) AppCompatImageView imgIndicatorTwo;
    @BindView(R.id.imgIndicatorThree) AppCompatImageView imgIndicatorThree;
    @BindView(R.id.imgIndicatorFour) AppCompatImageView imgIndicatorFour;
    @BindView(R.id.imgIndicatorFive) AppCompatImageView imgIndicatorFive;
    @BindView(R.id.linearlayoutIndicators) LinearLayout linearlayoutIndicators;
    @BindView(R.id.coordinator) CoordinatorLayout coordinator;
    @BindView(R.id.imgLeft) AppCompatImageView imgLeft;
    @BindView(R.id.imgRight) AppCompatImageView imgRight;

    public FragmentSepcardOnboarding()
    {

    }

    public static FragmentSepcardOnboarding newInstance()
    {
        FragmentSepcardOnboarding fragment = new FragmentSepcardOnboarding();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.frg_sepcard_onboarding, container, false);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The pager is set up again before the adapter is attached on each resume.
        viewpagerOnboarding.setEnableManualSwipe(false);
        viewpagerOnboarding.setSwipeDurationMillis(250);
        // This runs on every resume, so new page fragments and a new adapter are built each time
        // the fragment returns.
        setupViewPager(AppDataManager.getInstance().getSepcardOnboardingItems());
    }

    @OnClick(R.id.imgLeft)
    public void onLeftClick()
    {
        // Before the first resume there is no adapter, so a tap does nothing.
        if (viewpagerOnboarding.getAdapter() != null)
        {
            int position = viewpagerOnboarding.getCurrentItem();
            // Steps back one page, and from the first page wraps to index 4. For example, 2 goes
            // to 1 and 0 goes to 4. setCurrentItem fires onPageSelected, which moves the
            // highlighted dot.
            if (position != 0)
            {
                position -= 1;
                viewpagerOnboarding.setCurrentItem(position);
            } else
            {
                viewpagerOnboarding.setCurrentItem(4);
            }
        }
    }

    @OnClick(R.id.imgRight)
    public void onRightClick()
    {
        if (viewpagerOnboarding.getAdapter() != null)
        {
            int position = viewpagerOnboarding.getCurrentItem();
            // Steps forward one page, and from index 4 wraps to 0. For example, 3 goes to 4 and 4
            // goes to 0.
            if (position != 4)
            {
                position += 1;
                viewpagerOnboarding.setCurrentItem(position);
            } else
            {
                viewpagerOnboarding.setCurrentItem(0);
            }
        }
    }

    private void setupViewPager(ArrayList<OnboardingItem> list)
    {
        // Each page fragment is built up front through newInstance, so its content sits in its
        // arguments.
        ArrayList<FragmentOnboardingItem> items = new ArrayList<>();
        for (OnboardingItem item : list)
        {
            items.add(FragmentOnboardingItem.newInstance(item.getDrawableResId(),
                    item.getTitle()));
        }
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getChildFragmentManager(),
                items);
        viewpagerOnboarding.setAdapter(adapter);
        // The page listener is added only after this, so the dot for the starting page is set
        // directly here.
        updateIndicators(viewpagerOnboarding.getCurrentItem());
        // With a limit of 5 pages on each side of the current one, all five pages stay created and
        // are not torn down while paging.
        viewpagerOnboarding.setOffscreenPageLimit(5);
        viewpagerOnboarding.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Sets exactly one dot to circle_accent and the other four to circle_custom. For example,
     * position 2 highlights imgIndicatorThree. Any position outside 0 to 4 leaves the dots
     * unchanged.
     */
    private void updateIndicators(int position)
    {
        switch (position)
        {
            case 0:
                imgIndicatorOne.setImageResource(R.drawable.circle_accent);
                imgIndicatorTwo.setImageResource(R.drawable.circle_custom);
                imgIndicatorThree.setImageResource(R.drawable.circle_custom);
                imgIndicatorFour.setImageResource(R.drawable.circle_custom);
                imgIndicatorFive.setImageResource(R.drawable.circle_custom);
                break;
            case 1:
                imgIndicatorTwo.setImageResource(R.drawable.circle_accent);
                imgIndicatorOne.setImageResource(R.drawable.circle_custom);
                imgIndicatorThree.setImageResource(R.drawable.circle_custom);
                imgIndicatorFour.setImageResource(R.drawable.circle_custom);
                imgIndicatorFive.setImageResource(R.drawable.circle_custom);
                break;
            case 2:
                imgIndicatorThree.setImageResource(R.drawable.circle_accent);
                imgIndicatorOne.setImageResource(R.drawable.circle_custom);
                imgIndicatorTwo.setImageResource(R.drawable.circle_custom);
                imgIndicatorFour.setImageResource(R.drawable.circle_custom);
                imgIndicatorFive.setImageResource(R.drawable.circle_custom);
                break;
            case 3:
                imgIndicatorFour.setImageResource(R.drawable.circle_accent);
                imgIndicatorOne.setImageResource(R.drawable.circle_custom);
                imgIndicatorTwo.setImageResource(R.drawable.circle_custom);
                imgIndicatorThree.setImageResource(R.drawable.circle_custom);
                imgIndicatorFive.setImageResource(R.drawable.circle_custom);
                break;
            case 4:
                imgIndicatorFive.setImageResource(R.drawable.circle_accent);
                imgIndicatorOne.setImageResource(R.drawable.circle_custom);
                imgIndicatorTwo.setImageResource(R.drawable.circle_custom);
                imgIndicatorThree.setImageResource(R.drawable.circle_custom);
                imgIndicatorFour.setImageResource(R.drawable.circle_custom);
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Serves the page fragments built in setupViewPager instead of creating them in getItem. The
     * page count comes from the list size.
     */
    class OnboardingPagerAdapter extends FragmentStatePagerAdapter
    {
        private ArrayList<FragmentOnboardingItem> items;

        OnboardingPagerAdapter(FragmentManager fm, ArrayList<FragmentOnboardingItem> items)
        {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int i)
        {
            return getOnboardingItem(i);
        }

        public FragmentOnboardingItem getOnboardingItem(int i)
        {
            // An index outside the list throws IndexOutOfBoundsException from ArrayList.get.
            return items.get(i);
        }

        @Override
        public int getCount()
        {
            return items.size();
        }
    }
}

/*
 * Runs the onboarding screen as the view side of a presenter. On the first resume it hides the
 * app's bottom navigation and attaches a new PresenterOnboarding, which answers with
 * startOnboarding to fill the pager. Page changes drive showPageState, which keeps the dots and
 * the skip/finish pair in step with the shown page. The click handlers only forward to the
 * presenter, which may call back navigateToLastOnboardingPage. Destroying the view detaches and
 * drops the presenter, so a later resume starts over.
 */
package ir.dorrora.sesoot.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.OnboardingItem;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * First-run pages, one per onboarding item, with a dot for each page. Skip jumps to the last page;
 * finish, shown on the last page, ends onboarding through the presenter.
 */
public class FragmentOnboardingMenu extends BaseFragment implements OnboardingContract.ViewContract {

    ViewPager viewpagerOnboarding;
    LinearLayout linearActions;
    AppCompatImageView imgIndicatorOne;
    AppCompatImageView imgIndicatorTwo;
    AppCompatImageView imgIndicatorThree;
    AppCompatImageView imgIndicatorFour;
    LinearLayout linearlayoutIndicators;
    ParsiTextView tvSkip;
    ParsiTextView tvFinish;

    /**
     * Null until the first onResume and again after onDestroyView; the null check in onResume
     * depends on this.
     */
    private OnboardingContract.PresenterContract presenter;

    public static FragmentOnboardingMenu newInstance() {
        return new FragmentOnboardingMenu();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_onboarding_menu, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once per view: attaching hands the pages over through startOnboarding.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = new PresenterOnboarding();
            presenter.attachView(this);
        }
    }

    @Override
    public void startOnboarding(ArrayList<OnboardingItem> onboardingItemArrayList) {
        viewpagerOnboarding.setAdapter(new AdapterOnboarding(onboardingItemArrayList));
        viewpagerOnboarding.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageState(position);
            }
        });
        // showPageState(0) is also called directly, so the dots and buttons are right even when
        // selecting the page already shown fires no onPageSelected.
        viewpagerOnboarding.setCurrentItem(0);
        showPageState(0);
    }

    @Override
    public void navigateToLastOnboardingPage() {
        // Before startOnboarding there is no adapter and nothing happens; otherwise the pager
        // scrolls smoothly to index count - 1, and the page listener then swaps skip for finish.
        if (viewpagerOnboarding.getAdapter() != null) {
            viewpagerOnboarding.setCurrentItem(viewpagerOnboarding.getAdapter().getCount() - 1, true);
        }
    }

    /**
     * Both handlers need an attached presenter, so they must not run before onResume or after
     * onDestroyView.
     */
    void onSkipClick() {
        presenter.onSkipButtonClick();
    }

    void setTvOnboardingFinishClick() {
        presenter.onFinishButtonClick();
    }

    /**
     * Fills the dot of the shown page, and offers finish instead of skip on the last page.
     */
    private void showPageState(int position) {
        // Only four dots exist, so a page past index 3 lights none of them.
        AppCompatImageView[] indicators = {imgIndicatorOne, imgIndicatorTwo, imgIndicatorThree, imgIndicatorFour};
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(i == position ? R.drawable.ic_indicator_active : R.drawable.ic_indicator_inactive);
        }
        // With no adapter the count is 0, so any position counts as last and finish shows.
        // Example: 4 items at position 2 gives 2 >= 3, false, so skip shows; position 3 gives 3 >=
        // 3, so finish shows.
        int count = viewpagerOnboarding.getAdapter() != null ? viewpagerOnboarding.getAdapter().getCount() : 0;
        boolean lastPage = position >= count - 1;
        tvSkip.setVisibility(lastPage ? View.INVISIBLE : View.VISIBLE);
        tvFinish.setVisibility(lastPage ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the presenter from calling a destroyed view; clearing the field lets the
        // next onResume build a fresh presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * One page per item: its picture, title and description.
     */
    static class AdapterOnboarding extends PagerAdapter {

        private final ArrayList<OnboardingItem> items;

        AdapterOnboarding(ArrayList<OnboardingItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching and then added by hand, because the pager expects
            // instantiateItem to add the page to the container.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.listitem_onboarding_page, container, false);
            OnboardingItem item = items.get(position);
            ((AppCompatImageView) page.findViewById(R.id.imgOnboardingPage)).setImageResource(item.getDrawableResId());
            ((ParsiTextView) page.findViewById(R.id.tvOnboardingPageTitle)).setText(item.getTitle());
            ((ParsiTextView) page.findViewById(R.id.tvOnboardingPageDesc)).setText(item.getDescription());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Shows a two-tab screen of MTN internet packages, with one child fragment per tab, driven by a
 * shared presenter through MtnInternetMenuContract. On the first resume it builds the custom tabs
 * with the app bar hidden, then asks the presenter to load packages. The presenter calls back
 * showLoadingInternetPackages, then either showTabs, which attaches the pager with both child
 * pages and reveals the app bar, or the failure panel with a retry button. Tab clicks and page
 * swipes keep each other in sync. Destroying the view detaches the presenter, so the next resume
 * rebuilds and reloads.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.PidgetsViewPager;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.internet.mtninternet.mtn3g4g.FragmentMtn3G4G;
import ir.dorrora.sesoot.ui.internet.mtninternet.mtntdlte.FragmentMtnTdlte;
import ir.dorrora.sesoot.ui.widgets.AdapterViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Mtn internet page
 * created to show mtn tabbed packages
 */
public class FragmentMtnInternetMenu extends BaseFragment implements MtnInternetMenuContract.ViewContract {

    @BindView(R.id.linearInternetParent)
    LinearLayout linearInternetParent;
    @BindView(R.id.tablayoutInternet)
    TabLayout tablayoutInternet;
    @BindView(R.id.appbarMtnInternet)
    AppBarLayout appbarMtnInternet;
    @BindView(R.id.viewpager_mtnInternet)
    PidgetsViewPager viewpagerMtnInternet;
    @BindView(R.id.coordinatorMtnInternet)
    CoordinatorLayout coordinatorMtnInternet;
    @BindView(R.id.btnRetry)
    ParsiButton btnRetry;
    @BindView(R.id.linearNoInternetPackages)
    LinearLayout linearNoInternetPackages;

    /**
     * Null until the first onResume and again after onDestroyView; a non-null value marks the page
     * as already loaded for the current view.
     */
    private MtnInternetMenuContract.PresenterContract presenter;

    public FragmentMtnInternetMenu() {
    }

    public static FragmentMtnInternetMenu newInstance() {
        return new FragmentMtnInternetMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_mtn_internet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after the view is created attaches the presenter and loads. A
        // later resume with the view still alive reuses the presenter and only makes the app bar
        // visible again, without refetching.
        if (presenter == null) {    // load data only once
            presenter = PresenterMtnInternetMenu.getInstance();
            presenter.attachView(this);
            loadPageData();
        } else {
            appbarMtnInternet.setVisibility(View.VISIBLE);
        }
    }

    private void loadPageData() {
        // Tabs must exist before loading starts, because the success path ends in showTabs, whose
        // pager listener selects tabs by position.
        setupTabs();
        // The presenter fetches only when its cached list is null or empty.
        presenter.onPageLoadCompleted();
    }

    @OnClick(R.id.btnRetry)
    public void onButtonRetryClick() {
        // Runs the same guarded fetch as the first load, so nothing happens if the presenter
        // already holds packages.
        presenter.onReloadInternetPackagesClick();
    }

    @Override
    public void showTabs() {
        setupViewPager();
    }

    /**
     * Builds both tab headers from the same item layout, one with the 3G/4G text and icon and one
     * with the TD-LTE ones. The title views are final so the selection listener below can recolor
     * them.
     */
    private void setupTabs() {
        final AppCompatTextView tvTabTitle3g4g;
        final AppCompatImageView imgTabIcon3g4g;
        final AppCompatTextView tvTabTitleTdlte;
        final AppCompatImageView imgTabIconTdlte;
        LinearLayout linearFilter;
        View tab3g4g = LayoutInflater.from(activity).inflate(R.layout.listitem_mtn_tabs, null);
        linearFilter = tab3g4g.findViewById(R.id.linearFilter);
        tvTabTitle3g4g = tab3g4g.findViewById(R.id.tvTabTitle);
        imgTabIcon3g4g = tab3g4g.findViewById(R.id.imgTabIcon);
        tvTabTitle3g4g.setTypeface(ParsiTypeface.getInstance().getRegular());
        tvTabTitle3g4g.setText(getString(R.string.mtn_internet_3g4g));
        imgTabIcon3g4g.setImageResource(R.drawable.ic_mtn_3g4g);

        View tabTdlte = LayoutInflater.from(activity).inflate(R.layout.listitem_mtn_tabs, null);
        linearFilter = tabTdlte.findViewById(R.id.linearFilter);
        tvTabTitleTdlte = tabTdlte.findViewById(R.id.tvTabTitle);
        imgTabIconTdlte = tabTdlte.findViewById(R.id.imgTabIcon);
        tvTabTitleTdlte.setTypeface(ParsiTypeface.getInstance().getRegular());
        tvTabTitleTdlte.setText(getString(R.string.mtn_internet_tdlte));
        imgTabIconTdlte.setImageResource(R.drawable.ic_tdlte);

        tablayoutInternet.addTab(tablayoutInternet.newTab().setCustomView(tab3g4g));
        tablayoutInternet.addTab(tablayoutInternet.newTab().setCustomView(tabTdlte));

        // Position 0 is the 3G/4G tab and any other position is the TD-LTE tab; the selected title
        // turns white and the unselected one grey.
        tablayoutInternet.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tvTabTitle3g4g.setTextColor(ContextCompat.getColor(activity, R.color.sep_white));
                } else {
                    tvTabTitleTdlte.setTextColor(ContextCompat.getColor(activity, R.color.sep_white));
                }
                // Until showTabs runs the pager has no adapter, so tab clicks then only recolor
                // titles and leave the pager alone.
                if (viewpagerMtnInternet.getAdapter() != null)
                    viewpagerMtnInternet.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tvTabTitle3g4g.setTextColor(ContextCompat.getColor(activity, R.color.material_grey));
                } else {
                    tvTabTitleTdlte.setTextColor(ContextCompat.getColor(activity, R.color.material_grey));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Invisible rather than gone, so the app bar keeps its space while packages load;
        // setupViewPager shows it again.
        appbarMtnInternet.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on showTabs: switches the backgrounds to the alternate grey and creates both child
     * fragments, held by the pager adapter under the child fragment manager.
     */
    private void setupViewPager() {
        linearInternetParent.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_alt));
        viewpagerMtnInternet.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_alt));
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // List order must match the tab order from setupTabs: index 0 is 3G/4G and index 1 is
        // TD-LTE.
        fragments.add(FragmentMtn3G4G.newInstance());
        fragments.add(FragmentMtnTdlte.newInstance());
        AdapterViewPager adapterViewPager = new AdapterViewPager(getChildFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both children alive, so swiping to one never
        // destroys the other.
        viewpagerMtnInternet.setOffscreenPageLimit(2);
        viewpagerMtnInternet.setAdapter(adapterViewPager);
        viewpagerMtnInternet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, whose listener recolors the titles and then
                // points the pager at the page it already shows.
                tablayoutInternet.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appbarMtnInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * Passing results to two fragments (childs of this fragment)
         */
        List<Fragment> childs = getChildFragmentManager().getFragments();
        // Every attached child, including both pager pages, gets the same result; the null check
        // skips empty slots that the support fragment manager's list can hold.
        for (Fragment fragment : childs) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showLoadingInternetPackages() {
        // Hides the retry panel so a reload does not show it next to the progress message.
        linearNoInternetPackages.setVisibility(View.GONE);
        super.showLoading(getString(R.string.progress_internet_get));
    }

    @Override
    public void showMesssgeGetInternetPackagesFailed() {
        // Reveals the panel holding btnRetry, whose click starts the load again.
        linearNoInternetPackages.setVisibility(View.VISIBLE);
        showError(getString(R.string.internet_err_load_packages));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching also clears the presenter's cached packages and cancels its requests. Nulling
        // the field makes the next onResume attach and load afresh.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }


}

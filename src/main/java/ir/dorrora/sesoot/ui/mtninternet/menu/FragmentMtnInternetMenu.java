/*
 * Shows a two-tab menu of internet package pages, 3G/4G and TD-LTE, backed by a shared presenter.
 * On the first resume it attaches the presenter, builds both tabs with the app bar hidden, and
 * asks the presenter to load packages. The presenter answers with showTabs, which builds the view
 * pager and reveals the app bar, or with loading and failure calls that toggle the no-packages
 * panel. Tab selection and page changes are wired to follow each other. Destroying the view
 * detaches the presenter, so the next resume runs the whole sequence again.
 */
package ir.dorrora.sesoot.ui.mtninternet.menu;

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

import ir.jibmib.pidgets.font.FontAdapter;
import ir.jibmib.pidgets.widget.ManualViewPager;
import ir.jibmib.pidgets.widget.ParsiButton;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.mtninternet.mtn3g4g.FragmentMtn3G4G;
import ir.dorrora.sesoot.ui.mtninternet.mtntdlte.FragmentMtnTdlte;
import ir.dorrora.sesoot.ui.widgets.AdapterViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentMtnInternetMenu
        extends BaseFragment
        implements MtnInternetMenuContract.ViewContract {

    @BindView(R.id.tablayoutInternet)    TabLayout             tablayoutInternet;
    @BindView(R.id.appbarMtnInternet)    AppBarLayout          appbarMtnInternet;
    @BindView(R.id.viewpager_mtnInternet)    ManualViewPager       viewpagerMtnInternet;
    @BindView(R.id.coordinatorMtnInternet)    CoordinatorLayout     coordinatorMtnInternet;
    @BindView(R.id.btnRetry)    ParsiButton           btnRetry;
    @BindView(R.id.linearNoInternetPackages)    LinearLayout          linearNoInternetPackages;
    @BindView(R.id.linearInternetParent)    LinearLayout          linearInternetParent;

    /**
     * Null until the first onResume and again after onDestroyView; whether it is null decides if
     * onResume runs the full load or only shows the app bar.
     */
    private MtnInternetMenuContract.PresenterContract presenter;
    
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

        // First resume after the view exists: the presenter must be attached before loadPage,
        // because loadPage calls into it. Later resumes, such as returning from another screen,
        // only make the app bar visible again.
        if (presenter == null) {
            presenter = PresenterMtnInternetMenu.getInstance();
            presenter.attachView(this);

            loadPage();
        } else {
            appbarMtnInternet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tabs must exist before the load starts, since a successful load leads to showTabs and the
     * pager, whose page changes select tabs by position.
     */
    private void loadPage() {
        setupTabs();
        presenter.onPageLoadCompleted();
    }

    @OnClick(R.id.btnRetry)
    public void onButtonRetryClick() {
        presenter.onReloadInternetPackagesClick();
    }

    @Override
    public void showTabs() {
        setupViewPager();
    }

    private void setupTabs() {

        // Each tab uses a custom view from the same layout; the title views are kept final so the
        // selection listener below can recolor them.
        final View tab1View = LayoutInflater.from(activity).inflate(R.layout.listitem_mtn_tabs, null);
        final LinearLayout tab1Layout = (LinearLayout) tab1View.findViewById(R.id.linearFilter);
        final AppCompatTextView tab1Title = (AppCompatTextView) tab1View.findViewById(R.id.tvTabTitle);
        final AppCompatImageView tab1Icon = (AppCompatImageView) tab1View.findViewById(R.id.imgTabIcon);
        tab1Title.setTypeface(FontAdapter.getInstance(activity).getTypefaceRegular());
        tab1Title.setText(getString(R.string.mtn_internet_3g4g));
        tab1Icon.setImageResource(R.drawable.ic_mtn_3g4g);

        final View tab2View = LayoutInflater.from(activity).inflate(R.layout.listitem_mtn_tabs, null);
        final LinearLayout tab2Layout = (LinearLayout) tab2View.findViewById(R.id.linearFilter);
        final AppCompatTextView tab2Title = (AppCompatTextView) tab2View.findViewById(R.id.tvTabTitle);
        final AppCompatImageView tab2Icon = (AppCompatImageView) tab2View.findViewById(R.id.imgTabIcon);
        tab2Title.setTypeface(FontAdapter.getInstance(activity).getTypefaceRegular());
        tab2Title.setText(getString(R.string.mtn_internet_tdlte));
        tab2Icon.setImageResource(R.drawable.ic_tdlte);
        tablayoutInternet.addTab(tablayoutInternet.newTab().setCustomView(tab1View));
        tablayoutInternet.addTab(tablayoutInternet.newTab().setCustomView(tab2View));

        // Position 0 is the 3G/4G tab and any other position is the TD-LTE tab, matching the order
        // in which the tabs are added above.
        tablayoutInternet.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0)
                    tab1Title.setTextColor(ContextCompat.getColor(activity, R.color.sep_white));
                else
                    tab2Title.setTextColor(ContextCompat.getColor(activity, R.color.sep_white));

                // Before showTabs has set an adapter the pager has no pages, so a selection then
                // only recolors the title.
                if (viewpagerMtnInternet.getAdapter() != null) {
                    viewpagerMtnInternet.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0)
                    tab1Title.setTextColor(ContextCompat.getColor(activity, R.color.material_grey));
                else
                    tab2Title.setTextColor(ContextCompat.getColor(activity, R.color.material_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Made invisible rather than gone, so the bar keeps its layout space while packages load;
        // setupViewPager makes it visible.
        appbarMtnInternet.setVisibility(View.INVISIBLE);
    }

    /**
     * Reached only through showTabs, after the presenter has received a usable package response.
     */
    private void setupViewPager() {

        linearInternetParent.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_alt));
        viewpagerMtnInternet.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_alt));

        ArrayList<BaseFragment> list = new ArrayList<>();

        // Page order must match the tab order: index 0 is 3G/4G and index 1 is TD-LTE.
        list.add(FragmentMtn3G4G.newInstance());
        list.add(FragmentMtnTdlte.newInstance());

        AdapterViewPager pager = new AdapterViewPager(getChildFragmentManager(), list);
        // With two pages, a limit of 2 keeps both page fragments alive while switching between
        // them.
        viewpagerMtnInternet.setOffscreenPageLimit(2);
        viewpagerMtnInternet.setAdapter(pager);

        viewpagerMtnInternet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes; selecting a tab that is already
                // selected only reaches onTabReselected, which does nothing.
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

        // Forwards the result to each child fragment, such as the pager pages, skipping null
        // entries the list may hold, so a page that started an activity receives its result.
        List<Fragment> frgs = getChildFragmentManager().getFragments();
        for (Fragment fragment : frgs) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showLoadingInternetPackages() {
        // Hides the no-packages panel while a load or retry is in progress.
        linearNoInternetPackages.setVisibility(View.GONE);
        super.showLoading(getString(R.string.progress_internet_get));
    }

    @Override
    public void showMesssgeGetInternetPackagesFailed() {
        // Shows the panel holding the retry button alongside the error message.
        linearNoInternetPackages.setVisibility(View.VISIBLE);
        super.showError(getString(R.string.internet_err_load_packages));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching clears the presenter's view and stored packages and cancels pending requests;
        // nulling the field makes the next onResume reload from scratch.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}

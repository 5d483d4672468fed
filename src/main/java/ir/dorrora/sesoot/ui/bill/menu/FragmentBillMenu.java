/*
 * Shows three bill screens (bill payment, social service bill and SIM balance) as pages of a view
 * pager paired with a tab layout whose tabs use a custom icon-and-title view. The starting index
 * travels through newInstance into the arguments, is read back in onCreateView and is used in
 * onResume to select both the tab and the page. Tabs and pages are built once per view: a null
 * tabFragments marks a fresh view, and onDestroyView sets it back to null. Selecting a tab moves
 * the pager and swiping a page selects the tab, while activity results are passed on to the child
 * fragments.
 */
package ir.dorrora.sesoot.ui.bill.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import butterknife.BindView;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.PidgetsViewPager;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.bill.general.FragmentBillPayment;
import ir.dorrora.sesoot.ui.bill.simbalance.FragmentSimBalance;
import ir.dorrora.sesoot.ui.bill.socialservice.FragmentSocialServiceBill;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.widgets.AdapterViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentBillMenu extends BaseFragment  {

    @BindView(R.id.tablayout_billmenu)
    TabLayout tablayoutBillmenu;
    @BindView(R.id.appbar_billmenu)
    AppBarLayout appbarBillmenu;
    @BindView(R.id.viewpager_billmenu)
    PidgetsViewPager viewpagerBillmenu;
    @BindView(R.id.coordinatorMtnInternet)
    CoordinatorLayout coordinatorMtnInternet;
    /**
     * Holds the three page fragments in tab order. It is null until setupViewPager runs and again
     * after onDestroyView, which is how onResume tells a new view from a returning one.
     */
    private ArrayList<BaseFragment> tabFragments;
    /**
     * Index of the tab and page to open first. It must be 0, 1 or 2, because getTabAt returns null
     * for any other index and the select call in setupTabs would then throw.
     */
    private int selectedTab = 0;
    private static final String ARG_INITIAL_TAB = "initialTab";

    /**
     * initialTab is kept in the arguments and read into a plain field when the view is created;
     * onResume uses it when it builds the tabs and pages.
     */
    public static FragmentBillMenu newInstance(int initialTab) {
        FragmentBillMenu fragmentBillMenu = new FragmentBillMenu();
        // The field is set directly so it holds the value before onCreateView runs; the copy in
        // the arguments is what onCreateView reads after the system recreates the fragment.
        fragmentBillMenu.selectedTab = initialTab;
        Bundle args = new Bundle();
        args.putInt(ARG_INITIAL_TAB, initialTab);
        fragmentBillMenu.setArguments(args);
        return fragmentBillMenu;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_bill_menu, container, false);
        if (getArguments() != null) {
            // The current field value is the fallback, so a missing key keeps whatever newInstance
            // set.
            selectedTab = getArguments().getInt(ARG_INITIAL_TAB, selectedTab);
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // setup will be called only when the fragment's view is newly created.
        if (tabFragments == null) {
            // Order matters: setupTabs selects the start tab while the pager has no adapter yet,
            // so the guard in onTabSelected skips the page change, and setupViewPager then sets
            // the page itself.
            setupTabs();
            setupViewPager();
        } else {
            // On a returning view the tabs and pages already exist, so only the app bar is made
            // visible again.
            appbarBillmenu.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Sets the host title and icon, then builds the three tabs; the host activity must be an
     * ActivityShowService or the cast throws.
     */
    private void setupTabs() {
        ((ActivityShowService) activity).setTitleAndImage(getString(R.string.bill_page_title), R.drawable.ic_bill);
        // first tab
        View firstTabView = LayoutInflater.from(activity).inflate(R.layout.listitem_bill_tabs, null);
        // Declared final so the listener below can recolour this title.
        final AppCompatTextView tab1Title = (AppCompatTextView) firstTabView.findViewById(R.id.tvTabTitle);
        AppCompatImageView tab1Icon = (AppCompatImageView) firstTabView.findViewById(R.id.imgTabIcon);
        tab1Title.setTypeface(ParsiTypeface.getInstance().getRegular());
        tab1Title.setText(getString(R.string.bill_menu_bill));
        tab1Icon.setImageResource(R.drawable.ic_car_penalty);
        // second tab
        View secondTabView = LayoutInflater.from(activity).inflate(R.layout.listitem_bill_tabs, null);
        final AppCompatTextView tab2Title = (AppCompatTextView) secondTabView.findViewById(R.id.tvTabTitle);
        AppCompatImageView tab2Icon = (AppCompatImageView) secondTabView.findViewById(R.id.imgTabIcon);
        tab2Title.setTypeface(ParsiTypeface.getInstance().getRegular());
        tab2Title.setText(getString(R.string.bill_menu_socialservice));
        tab2Icon.setImageResource(R.drawable.ic_bill_socialservice);
        // third tab
        View thirdTabView = LayoutInflater.from(activity).inflate(R.layout.listitem_bill_tabs, null);
        final AppCompatTextView tab3Title = (AppCompatTextView) thirdTabView.findViewById(R.id.tvTabTitle);
        AppCompatImageView tab3Icon = (AppCompatImageView) thirdTabView.findViewById(R.id.imgTabIcon);
        tab3Title.setTypeface(ParsiTypeface.getInstance().getRegular());
        tab3Title.setText(getString(R.string.bill_menu_simbalance));
        tab3Icon.setImageResource(R.drawable.ic_simbalance);

        // Tabs are added in the same order as the pages in setupViewPager, so a tab position
        // equals the page index.
        tablayoutBillmenu.addTab(tablayoutBillmenu.newTab().setCustomView(firstTabView));
        tablayoutBillmenu.addTab(tablayoutBillmenu.newTab().setCustomView(secondTabView));
        tablayoutBillmenu.addTab(tablayoutBillmenu.newTab().setCustomView(thirdTabView));

        tablayoutBillmenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // change the tab selected UI
                if (tab.getPosition() == 0) {
                    // A selected title turns white; the else branch covers position 2, the only
                    // other tab.
                    tab1Title.setTextColor(ContextCompat.getColor(activity, R.color.sep_white));
                } else if (tab.getPosition() == 1) {
                    tab2Title.setTextColor(ContextCompat.getColor(activity, R.color.sep_white));
                } else {
                    tab3Title.setTextColor(ContextCompat.getColor(activity, R.color.sep_white));
                }

                // The adapter is null while setupTabs runs, because the start tab is selected
                // before setupViewPager has run.
                if (viewpagerBillmenu.getAdapter() != null) {
                    viewpagerBillmenu.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // An unselected title returns to grey, mirroring onTabSelected.
                    tab1Title.setTextColor(ContextCompat.getColor(activity, R.color.material_grey));
                } else if (tab.getPosition() == 1) {
                    tab2Title.setTextColor(ContextCompat.getColor(activity, R.color.material_grey));
                } else {
                    tab3Title.setTextColor(ContextCompat.getColor(activity, R.color.material_grey));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // select the correct tab
        tablayoutBillmenu.getTabAt(selectedTab).select();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This loop is the only path by which results reach the child pages; null entries in the
        // list are skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void setupViewPager() {
        // Page order must match the tab order set in setupTabs.
        tabFragments = new ArrayList<>();
        tabFragments.add(FragmentBillPayment.newInstance());
        tabFragments.add(FragmentSocialServiceBill.newInstance());
        tabFragments.add(FragmentSimBalance.newInstance());
        AdapterViewPager adapterViewPager = new AdapterViewPager(getChildFragmentManager(), tabFragments);

        // setup the viewpager
        viewpagerBillmenu.setOffscreenPageLimit(3);
        // With the offscreen limit of 3 set above, all three pages stay created while another is
        // shown, because each page has at most two neighbours.
        viewpagerBillmenu.setAdapter(adapterViewPager);
        viewpagerBillmenu.setCurrentItem(selectedTab);
        viewpagerBillmenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step with a swipe. The resulting onTabSelected asks for the
                // page that is already shown, which does not report a new page, so the two
                // listeners do not loop.
                tablayoutBillmenu.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this makes the next onResume on a new view build the tabs and pages again.
        tabFragments = null;
    }


}

/*
 * Hosts the internet-package screen: a bottom navigation menu plus a container whose child
 * fragment shows one operator's packages. On first resume it attaches the singleton
 * PresenterInternetMenu and starts a load. The presenter then calls back to show loading or an
 * error, fill the menu and pick a page. Menu item ids are the reverse of their positions, and the
 * show...Page methods select items by position. Each selection therefore echoes back to the
 * presenter as an id it maps to the same page. Child pages are swapped into the container after a
 * delay.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.internet.mci.FragmentMciInternet;
import ir.dorrora.sesoot.ui.internet.mtn3g4g.FragmentMtn3G4G;
import ir.dorrora.sesoot.ui.internet.mtntdlte.FragmentMtnTdlte;
import ir.dorrora.sesoot.ui.internet.rightel.FragmentRightelInternet;
import ir.dorrora.sesoot.ui.widgets.CustomTypefaceSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentInternetMenu extends BaseFragment implements InternetMenuContract.ViewContract {

    @BindView(R.id.swipeRefreshInternet)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.frameInternetParent)
    FrameLayout frameLayoutParent;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    /**
     * Non-null only between the first onResume after view creation and onDestroyView; it doubles
     * as the flag that setup has already run.
     */
    private InternetMenuContract.PresenterContract presenter;

    public static FragmentInternetMenu newInstance() {
        return new FragmentInternetMenu();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_internet_menu, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs setup once per view: later resumes find the presenter set, and onDestroyView clears
        // it so a recreated view sets up again.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();

            // The presenter must be attached before setUpSwipeRefresh, because that method starts
            // loading through it.
            presenter = PresenterInternetMenu.getInstance();
            presenter.attachView(this);
            setUpSwipeRefresh();
        }
    }

    private void setUpSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // hide the pull-down indicator right away; the presenter shows its own loading
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadPackagesClick();
            }
        });
        // Starts the first package load; the presenter answers through
        // showLoadingGetInternetPackages and then either showOptionsMenu or the failure message.
        presenter.onPageLoadCompleted();
    }

    public void showOptionsMenu(ArrayList<OptionItem> options) {
        // Order matters: the menu is filled before fonts are applied to its titles, and the
        // selection listener is installed last so its first-item selection reaches the presenter.
        frameLayoutParent.setVisibility(View.VISIBLE);

        populateMenu(options);
        applyMenuFont();
        setUpBottomNavigation();
    }

    private void populateMenu(ArrayList<OptionItem> options) {
        // Clearing first keeps a reload from appending a second copy of the options.
        bottomNavigationView.getMenu().clear();
        for (int i = 0; i < options.size(); i++) {
            OptionItem option = options.get(i);
            // Item ids run opposite to positions: with 4 options, position 0 gets id 3 and
            // position 3 gets id 0. The presenter's onOptionItemClick switches on these ids, and i
            // also sets the display order.
            bottomNavigationView.getMenu().add(0, options.size() - 1 - i, i, option.getTitle());
            bottomNavigationView.getMenu().getItem(i).setIcon(option.getIconResId());
        }
        bottomNavigationView.invalidate();
    }

    // Ensures proper font is set for menu items.
    private void applyMenuFont() {
        Typeface tf = ParsiTypeface.getInstance().getRegular();
        CustomTypefaceSpan customSpan = new CustomTypefaceSpan("", tf);
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            MenuItem menuItem = bottomNavigationView.getMenu().getItem(i);
            SpannableStringBuilder spannableTitle = new SpannableStringBuilder(menuItem.getTitle());
            spannableTitle.setSpan(customSpan, 0, spannableTitle.length(), 0);
            // Each title is drawn in the regular Parsi typeface at 90% of its normal text size.
            spannableTitle.setSpan(new RelativeSizeSpan(0.9f), 0, spannableTitle.length(), 0);
            menuItem.setTitle(spannableTitle);
        }
    }

    private void setUpBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Clearing the tint list makes item icons draw in their own colors instead of a
                // selected or unselected tint.
                bottomNavigationView.setItemIconTintList(null);
                // Passes the item id, not its position; the presenter ignores an id equal to its
                // current one, so a programmatic reselection does not reload the page.
                presenter.onOptionItemClick(menuItem.getItemId());
                return true;
            }
        });

        // Selecting position 0 goes through the listener above, so the presenter receives that
        // item's id (3 with four options).
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(0).getItemId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to every non-null child fragment, so operator pages receive results
        // delivered to this fragment.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /*
    LOADING GET INTERNET PACKAGES
     */

    public void showLoadingGetInternetPackages() {
        showLoading(getString(R.string.progress_internet_get));
    }

    public void showMessageGetInternetPackagesFailed() {
        showError(getString(R.string.internet_err_load_packages));
    }

    /*
    SHOW INTERNET PAGES
    */

    public void showMCIInternetPage() {
        // With four options, position 0 carries id 3, which the presenter maps to MCI, so the
        // selection echo keeps the menu and the presenter in step.
        showChildFragment(FragmentMciInternet.newInstance(), null);
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(0).getItemId());
    }

    public void showMTNInternetPage() {
        showChildFragment(FragmentMtn3G4G.newInstance(), null);
        // With four options, position 1 carries id 2, the presenter's MTN id.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(1).getItemId());
    }

    public void showTdlteInternetPage() {
        showChildFragment(FragmentMtnTdlte.newInstance(), null);
        // With four options, position 2 carries id 1, the presenter's TD-LTE id.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(2).getItemId());
    }

    public void showRightelInternetPage() {
        showChildFragment(FragmentRightelInternet.newInstance(), null);
        // With four options, position 3 carries id 0, the presenter's Rightel id.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(3).getItemId());
    }

    private void showChildFragment(final BaseFragment fragment, final HashMap<Serializable, Serializable> params) {
        // replace the child fragment after a short delay
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // The params map is stored under "key_params" even when null, which is what every
                // caller here passes.
                bundle.putSerializable("key_params", params);

                fragment.setArguments(bundle);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Tagging by canonical class name lets the page be found later by tag.
                // commitAllowingStateLoss still commits after state is saved, but the change can
                // be lost on restore.
                transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getCanonicalName())
                        .commitAllowingStateLoss();
            }
        }, 250);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching also clears the package cache and the presenter singleton, so the next view
        // starts with a fresh load.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

}

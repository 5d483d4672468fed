/*
 * Hosts the internet purchase flow as a two-page pager, with the details page at index 0 and the
 * purchase page at index 1. The menu presenter singleton is attached on the first onResume, which
 * also hides the bottom navigation and builds the pages. After that, navigation requests from the
 * presenter only switch the current page. onDestroyView detaches the presenter, so the next resume
 * gets a fresh presenter and rebuilds the pager.
 */
package ir.dorrora.sesoot.ui.internet.refactor.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.internet.refactor.details.FragmentInternetDetails;
import ir.dorrora.sesoot.ui.internet.refactor.purchase.FragmentInternetPurchase;
import ir.dorrora.sesoot.ui.widgets.AdapterViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentInternetMenu extends BaseFragment implements InternetMenuContract.ViewContract {

    @BindView(R.id.viewpagerInternet)
    CustomViewPager viewPager;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    private InternetMenuContract.PresenterContract presenter;
    private FragmentInternetDetails detailsFragment;
    private FragmentInternetPurchase purchaseFragment;

    public static FragmentInternetMenu newInstance() {
        return new FragmentInternetMenu();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        rootView = layoutInflater.inflate(R.layout.frg_internet_menu_alt, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps ordinary pause and resume cycles from rebuilding the adapter and
        // pages. presenter is reset only in onDestroyView.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = PresenterInternetMenu.getInstance();
            presenter.attachView(this);

            setupViewPager();
        }
    }

    private void setupViewPager() {

        detailsFragment = FragmentInternetDetails.newInstance();
        purchaseFragment = FragmentInternetPurchase.newInstance();

        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // List order fixes the page indexes used by the navigate methods: details is 0 and
        // purchase is 1.
        fragments.add(detailsFragment);
        fragments.add(purchaseFragment);

        viewPager.setPageTransformer(false, new DefaultTransformer());
        viewPager.setCurrentItem(0);
        // A limit of 2 covers both pages, so neither page fragment is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);

        AdapterViewPager pagerAdapter = new AdapterViewPager(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to every non-null child, so a page that started an activity
        // through this fragment still receives its result.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void navigateToInternetDetail(HashMap<Serializable, Serializable> inputParams) {
        // The params are not used; only the page index changes, animated by CustomViewPager's
        // scroller.
        viewPager.setCurrentItem(0);
    }


    @Override
    public void navigateToInternetPurchase(HashMap<Serializable, Serializable> inputParams) {
        viewPager.setCurrentItem(1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}

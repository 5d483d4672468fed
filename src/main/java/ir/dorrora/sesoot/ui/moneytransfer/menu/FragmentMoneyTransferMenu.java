/*
 * Hosts the money-transfer flow as a container fragment that swaps child pages into a single frame
 * under the direction of a singleton presenter. On its first resume it attaches to the presenter,
 * hides the host's bottom navigation, sets the page title, installs a back handler and asks the
 * presenter for the first page. That first page is either the plain one or one seeded from the
 * "key_params" argument. The presenter then calls the show methods, and each of them goes through
 * showPage onto the child back stack. Destroying the view detaches and clears the presenter and
 * removes the back handler, so the next view starts a fresh flow.
 */
package ir.dorrora.sesoot.ui.moneytransfer.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.AtlantisContract;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount.FragmentEnterCardsAndAmount;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials.FragmentEnterCredentials;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.verifyinquiry.FragmentVerifyTransferInquiry;
import ir.dorrora.sesoot.utils.SyncSchedulingUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentMoneyTransferMenu extends BaseFragment implements MoneyTransferMenuContract.ViewContract {

    /**
     * Non-null only between the first onResume and onDestroyView; its null state is what lets
     * initialization run once per created view.
     */
    private PresenterMoneyTransferMenu presenter;

    /**
     * Canonical class name of the last page committed by showPage.
     */
    private String currentPageClassName;

    @BindView(R.id.coordinator) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;

    public static FragmentMoneyTransferMenu newInstance() {
        return new FragmentMoneyTransferMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_money_transfer_menu, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so this setup is guarded to run only
        // once per created view.
        if (presenter == null) {
            presenter = PresenterMoneyTransferMenu.getInstance();
            presenter.attachView(this);
            PresenterAtlantis.getInstance().hideBottomNavigation();
            initPage();
        }
    }

    private void initPage() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.moneytransfer_page_title));
        PresenterAtlantis.getInstance().setBackPressListener(new AtlantisContract.OnBackNavigationListener() {
            @Override
            public boolean handleBackButton() {
                // Back pops a child page only while more than one entry is stacked. The first page
                // is itself on the back stack, so popping it would leave the frame empty.
                // Otherwise the listener unregisters itself and returns false, leaving the back
                // press to the host.
                if (getChildFragmentManager().getBackStackEntryCount() > 1 && !currentPageClassName.getClass().getCanonicalName().equals(FragmentMoneyTransferMenu.class.getCanonicalName())) {
                    getChildFragmentManager().popBackStack();
                    return true;
                } else {
                    PresenterAtlantis.getInstance().setBackPressListener(null);
                    return false;
                }
            }
        });

        // The presenter shows the first page from this map only when it contains the target-card
        // key; a map without that key shows no page at all.
        if (getArguments() != null && getArguments().getSerializable("key_params") != null) {
            presenter.onTransferWithSpecsRequested((HashMap<Serializable, Serializable>) getArguments().getSerializable("key_params"));
        } else {
            presenter.onPageLoadCompleted();
        }
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.progress_default));
    }

    @Override
    public void showEnterCardsAndAmountPage() {
        showPage(FragmentEnterCardsAndAmount.newInstance(), null);
    }

    @Override
    public void showEnterInboundCardData() {
        showPage(FragmentEnterCredentials.newInstance(), null);
    }

    @Override
    public void showCardOwnerInquiryPage() {
        showPage(FragmentVerifyTransferInquiry.newInstance(), null);
    }

    @Override
    public void showTransferReceipt(HashMap<Serializable, Serializable> reportData) {
        // The sync is started before the receipt is shown.
        SyncSchedulingUtils.syncLastChanceAndWallet(activity.getApplication());
        showPaymentReceipt(reportData);
    }

    private void showPage(Fragment page, HashMap<Serializable, Serializable> params) {
        // With pages already stacked, a request for the page class currently in the frame is
        // ignored, so repeated presenter calls push no duplicates. For example, calling
        // showEnterCardsAndAmountPage twice leaves a single entry.
        if (getChildFragmentManager().getBackStackEntryCount() >= 1) {
            if (!(getChildFragmentManager().findFragmentById(R.id.fragment_container).getClass().getCanonicalName().equals(page.getClass().getCanonicalName()))) {
                currentPageClassName = page.getClass().getCanonicalName();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_params", params);
                page.setArguments(bundle);
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, page, page.getClass().getCanonicalName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(page.getClass().getCanonicalName()).commit();
            }
        } else {
            // The first page is added to the back stack too, so the count is 1 once it commits;
            // the back handler relies on this.
            currentPageClassName = page.getClass().getCanonicalName();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_params", params);
            page.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, page, page.getClass().getCanonicalName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(page.getClass().getCanonicalName()).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // detachView also clears the transfer and card caches and drops the presenter singleton,
        // so a later getInstance builds a new presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
            PresenterAtlantis.getInstance().setBackPressListener(null);
        }
    }
}

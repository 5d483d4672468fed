/*
 * Hosts the charity section as a two-page pager, with the centers list first and amount entry
 * second, and acts as the view of the shared PresenterCharityMenu. The presenter switches pages
 * through navigateToEnterAmount and starts a payment through navigateToCharityPayment. Payment
 * results come back through the receipt and error methods, which delegate to BaseFragment helpers.
 * Back presses from the hosting activity return to the first page or close the activity.
 */
package ir.dorrora.sesoot.ui.charity.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.charity.centers.FragmentCharityCenters;
import ir.dorrora.sesoot.ui.charity.enteramount.FragmentCharityAmount;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.showservice.ShowServiceContract;
import ir.dorrora.sesoot.ui.widgets.AdapterViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentCharityMenu extends BaseFragment implements CharityMenuContract.ViewContract {

    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    /**
     * Null until the first onResume and again after onDestroyView; it also gates setupViewPager,
     * so the pager and child pages are built once per view.
     */
    private CharityMenuContract.PresenterContract presenter;
    private FragmentCharityCenters centersFragment;
    /**
     * Kept so the presenter's navigation can push the selected center's name and logo into the
     * second page.
     */
    private FragmentCharityAmount amountFragment;

    public static FragmentCharityMenu newInstance() {
        return new FragmentCharityMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_charity_menu, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = PresenterCharityMenu.getInstance();
            presenter.attachView(this);
            setupViewPager();
        }
    }

    private void setupViewPager() {
        centersFragment = FragmentCharityCenters.newInstance();
        amountFragment = FragmentCharityAmount.newInstance();
        // Order matters: index 0 is the centers list and index 1 the amount page, matching the
        // indices used in navigateBack and navigateToEnterAmount.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(centersFragment);
        fragments.add(amountFragment);
        viewpager.setPageTransformer(false, new DefaultTransformer());
        viewpager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive instead of destroying the off-screen one.
        viewpager.setOffscreenPageLimit(2);
        AdapterViewPager adapterViewPager = new AdapterViewPager(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapterViewPager);
        ((ActivityShowService) activity).setBackPressListener(new ShowServiceContract.OnBackPressListener() {
            @Override
            public void onBackPressed() {
                navigateBack();
            }
        });
    }

    private void navigateBack() {
        // Example: on page 1 a back press returns to page 0; on page 0 it finishes the activity.
        if (viewpager.getCurrentItem() == 0) {
            activity.finish();
        } else {
            viewpager.setCurrentItem(0);
        }
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> reportParams) {
        showPaymentReceipt(reportParams);
    }

    @Override
    public void showFailedPaymentMessage() {
        showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        showPaymentSecurityCompromised();
    }

    @Override
    public void navigateToEnterAmount(String logoUrl, String charityCenterName) {
        // amountFragment is assigned in setupViewPager, so this relies on onResume having built
        // the pager first.
        viewpager.setCurrentItem(1);
        amountFragment.updateSelectedCharityCenter(logoUrl, charityCenterName);
    }

    @Override
    public void navigateToCharityPayment(String mPin, String amount, String localTimeStamp, PaymentManager.OnPaymentResultListener listener) {
        // The listener built by the presenter receives the outcome and calls back into this view.
        PaymentManager.startCharityPayment(activity, mPin, amount, localTimeStamp, listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching also clears the presenter singleton, so the next onResume gets a new
        // PresenterCharityMenu with no selected center.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

}

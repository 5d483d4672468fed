/*
 * Hosts a two-page money-transfer flow: a transfer-data entry page and a card-owner inquiry page
 * in a pager, with page changes driven by a shared presenter rather than by the user. On resume
 * the fragment attaches itself to the presenter, builds the pager once, passes any preset target
 * card from its arguments, and routes the host activity's back press to the presenter. The
 * presenter then calls back into the view methods here to switch pages, set the subtitle, start
 * the payment and show its outcome. Destroying the view detaches the presenter and clears the
 * back-press listener.
 */
package ir.dorrora.sesoot.ui.moneytransfer.menu;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;

import ir.jibmib.pidgets.widget.ManualViewPager;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.moneytransfer.cardinquiry.FragmentCardOwnerInquiry;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.FragmentEnterTransferData;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.showservice.ShowServiceContract;
import ir.dorrora.sesoot.ui.widgets.AdapterViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentMoneyTransfer extends BaseFragment implements MoneyTransferContract.ViewContract {
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.viewpager)
    ManualViewPager viewpager;

    /**
     * Null whenever no view is attached, so it also serves as the flag that setup has already run
     * for the current view.
     */
    private PresenterMoneyTransferMainMenu presenter;
    private FragmentEnterTransferData enterTransferDataFragment;
    /**
     * Kept so showStepCardOwnerInquiry can hand the inquiry data straight to the second page.
     */
    private FragmentCardOwnerInquiry cardOwnerInquiryFragment;



    public static FragmentMoneyTransfer newInstance() {
        FragmentMoneyTransfer fragmentMoneyTransfer = new FragmentMoneyTransfer();
        return fragmentMoneyTransfer;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_money_transfer, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment, so this check limits attaching and pager
        // setup to once per created view; onDestroyView nulls the presenter so a recreated view is
        // set up again.
        if(presenter == null) {
            /* Presenter and View Binding */
            presenter = PresenterMoneyTransferMainMenu.getInstance();
            presenter.attachView(this);
            /* Setup View Pager */
            setupViewPager();
        }
    }


    private void setupViewPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        enterTransferDataFragment = FragmentEnterTransferData.newInstance();
        cardOwnerInquiryFragment = FragmentCardOwnerInquiry.newInstance();
        fragments.add(enterTransferDataFragment);
        fragments.add(cardOwnerInquiryFragment);

        // The order of this list fixes the page indices used later: 0 for showStepEnterMyCard and
        // 1 for showStepCardOwnerInquiry.
        AdapterViewPager pagerAdapter = new AdapterViewPager(getChildFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setPageTransformer(false, new DefaultTransformer());
        viewpager.setScrollEnabled(false);
        viewpager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both pages retained while the other one is
        // shown.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setScrollDuration(500);
        // Arguments may carry a serialized map under "key_params", from which the presenter takes
        // the target card. This runs after attachView, whose step reset leaves the target card
        // alone, so the preset value survives.
        if(getArguments() != null && getArguments().getSerializable("key_params")!=null){
            presenter.onTransferWithSpecificationRequested((HashMap)getArguments().getSerializable("key_params"));
        }
        ((ActivityShowService)activity).setBackPressListener(new ShowServiceContract.OnBackPressListener() {
            @Override
            public void onBackPressed() {
                presenter.onUpNavigationClick();
            }
        });
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentResult) {
        super.showPaymentReceipt(paymentResult);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentDialog();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }

    @Override
    public void showStepEnterMyCard() {
        viewpager.setCurrentItem(0);
    }

    @Override
    public void showStepCardOwnerInquiry(HashMap<Serializable, Serializable> cardOwnerInquiryData) {
        // Switch to the inquiry page first, then push the new data into that already created page.
        viewpager.setCurrentItem(1);
        cardOwnerInquiryFragment.onNewRequest(cardOwnerInquiryData);
    }

    @Override
    public void closeMoneyTransferPage() {
        // Up navigation from the first step ends the whole host activity, not just this fragment.
        activity.finish();
    }

    /**
     * The main title stays fixed while the given text becomes the subtitle.
     */
    @Override
    public void updatePageTitle(String title) {
        ((ActivityShowService)activity).updatePageSubtitle(getString(R.string.moneytransfer_title),title);

    }

    @Override
    public void navigateToMoneyTransferPage(String sourcePANorIndex, String targetPAN, String amount,
                                            PaymentManager.OnPaymentResultListener onPaymentResultListener) {
        // The presenter's listener is passed through unchanged, so payment outcomes are reported
        // back to the presenter.
        PaymentManager.startMoneyTransferPayment(activity,sourcePANorIndex, targetPAN, amount,
                onPaymentResultListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the view can be destroyed before any onResume has attached a presenter.
        if(presenter != null) {
            presenter.detachView();
            // Nulling lets the next onResume rebuild everything, and clearing the listener stops
            // back presses from reaching a detached presenter.
            presenter = null;
            ((ActivityShowService)activity).setBackPressListener(null);
        }
    }


}

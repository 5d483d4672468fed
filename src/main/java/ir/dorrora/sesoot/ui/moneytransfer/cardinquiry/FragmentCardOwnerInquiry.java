/*
 * Shows a transfer summary with the source and target cards, their logos, the amount, and the card
 * owner name that the presenter fetches. The presenter is created on the first onResume. Callers
 * pass inquiry data through onNewRequest, which the presenter turns into show calls and a remote
 * request. Pull-to-refresh asks the presenter to repeat the request, and the confirm button hands
 * control to the presenter's onConfirmTransferClick. onDestroyView detaches and drops the
 * presenter, so a later onResume starts over and initViews sets the listeners again.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cardinquiry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ir.jibmib.pidgets.widget.ParsiEditText;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.CurrencyTextWatcher;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.TextFormatUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentCardOwnerInquiry extends BaseFragment implements CardOwnerInquiryContract.ViewContract {

    @BindView(R.id.coordinator) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.swipeRefreshInquiry) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvSourceCard) ParsiEditText tvSourceCard;
    @BindView(R.id.imgSourceCardLogo) AppCompatImageView imgSourceCardLogo;
    @BindView(R.id.tvTargetCard) ParsiEditText tvTargetCard;
    @BindView(R.id.imgTargetCardLogo) AppCompatImageView imgTargetCardLogo;
    @BindView(R.id.tvOwnerName) ParsiEditText tvOwnerName;
    @BindView(R.id.linearOwnerName) RelativeLayout linearOwnerName;
    @BindView(R.id.tvAmount) ParsiEditText tvAmount;
    @BindView(R.id.linearInquiry) LinearLayout linearInquiry;

    private CardOwnerInquiryContract.PresenterContract presenter;

    public static FragmentCardOwnerInquiry newInstance() {
        return new FragmentCardOwnerInquiry();
    }

    /**
     * Must be called after onResume has created the presenter. The map's keys are the
     * CardOwnerInquiryContract constants.
     */
    public void onNewRequest(HashMap<Serializable, Serializable> data){
        presenter.onNewInquiryRequested(data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_moneytransfer_owner_inquiry, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViews runs only together with a new presenter, so listeners are set once per
        // presenter and set again after onDestroyView clears it.
        if(presenter == null){
            presenter = new PresenterCardOwnerInquiry();
            presenter.attachView(this);
            initViews();

        }
    }

    private void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner stops at once; progress for the repeated request is shown by
            // showLoadingForInquiry instead.
            swipeRefreshLayout.setRefreshing(false);
            presenter.onReloadInquiryClick();
        });
        AnimUtils.setFallDownMotion(activity, linearInquiry);
        // Attaching the watcher here means text set later by showAmount also passes through it,
        // since setText fires text watchers.
        tvAmount.addTextChangedListener(new CurrencyTextWatcher(tvAmount));
    }

    @OnClick(R.id.btnConfirmInquiry)
    public void onConfirmInquiry(){
        presenter.onConfirmTransferClick();
    }

    // The generic loading indicator is not used here; showLoadingForInquiry shows its own message.
    @Override
    public void showLoading() {

    }

    @Override
    public void showSourceCardInfo(String sourceCardNumber, String sourceCardLogo) {
        tvSourceCard.setText(TextFormatUtils.formatCardNumber(sourceCardNumber));
        // Loads the logo from its URL into the image view, with the converted ic_card drawable
        // passed as the third argument.
        ImageLoader.loadRemoteImage(sourceCardLogo, imgSourceCardLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
    }

    @Override
    public void showTargetCardInfo(String targetCardNumber, String targetCardLogo) {
        tvTargetCard.setText(TextFormatUtils.formatCardNumber(targetCardNumber));
        ImageLoader.loadRemoteImage(targetCardLogo, imgTargetCardLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
    }

    @Override
    public void showAmount(String amount) {
        tvAmount.setText(amount);
    }

    @Override
    public void showLoadingForInquiry() {
        // Calls the showLoading overload that takes a message, not the empty override above. The
        // owner row goes INVISIBLE so it keeps its space while the inquiry runs.
        showLoading(getString(R.string.progress_moneytransfer_inquiry));
        linearOwnerName.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showGetCardOwnerNameFailed() {
        showError(getString(R.string.moneytransfer_err_inquiry_failed));
    }

    @Override
    public void showCardOwnerName(String cardOwnerName) {
        tvOwnerName.setText(cardOwnerName);
        // Brings the owner row in with the same fall-down motion that initViews gives the inquiry
        // block.
        AnimUtils.setFallDownMotion(activity, linearOwnerName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view makes the presenter's isCallCanceled report true for a request still
        // in flight.
        if(presenter != null){
            presenter.detachView();
            presenter = null;
        }
    }
}

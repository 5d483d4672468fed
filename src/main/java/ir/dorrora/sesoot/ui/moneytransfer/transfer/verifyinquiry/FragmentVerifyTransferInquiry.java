/*
 * Shows the confirmation screen of a card-to-card transfer: the source and target card numbers
 * with their bank logos, the card holder name and the amount, plus a confirm button and a checkbox
 * to save the target card. The presenter is created and attached on the first onResume of each
 * view, and attaching makes it push the stored transfer data back through the show methods. Button
 * and checkbox events go to the presenter. onDestroyView detaches and drops the presenter, so the
 * next view gets a fresh one.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.verifyinquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.utils.textwatcher.MonetaryTextWatcher;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.ImageUtils;

public class FragmentVerifyTransferInquiry extends BaseFragment implements VerifyTransferInquiryContract.ViewContract {

    public static FragmentVerifyTransferInquiry newInstance() {
        return new FragmentVerifyTransferInquiry();
    }

    @BindView(R.id.linearInquiry)
    LinearLayout linearLayout;
    @BindView(R.id.imgSourceCardLogo)
    AppCompatImageView imgSourceCardLogo;
    @BindView(R.id.tvSourceCard)
    ParsiEditText tvSourceCard;
    @BindView(R.id.imgTargetCardLogo)
    AppCompatImageView imgTargetCardLogo;
    @BindView(R.id.tvTargetCard)
    ParsiEditText tvTargetCard;
    @BindView(R.id.tvOwnerName)
    ParsiEditText tvOwnerName;
    @BindView(R.id.tvAmount)
    ParsiEditText tvAmount;
    @BindView(R.id.btnConfirmInquiry)
    ParsiButton btnConfirmInquiry;
    @BindView(R.id.checkboxAddToOutboundCards)
    AppCompatCheckBox checkboxAddToOutboundCards;

    /**
     * Set from the first onResume after the view is created until onDestroyView. While it is set,
     * initViews has already run for this view.
     */
    private VerifyTransferInquiryContract.PresenterContract presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_moneytransfer_owner_inquiry, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming again, for example after returning from another screen, finds the presenter set
        // and skips this block, so the fall-down animation and the data load happen once per view.
        if (presenter == null) {
            initViews();
            presenter = new PresenterVerifyTransferInquiry();
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void initViews() {
        checkboxAddToOutboundCards.setTypeface(ParsiTypeface.getInstance().getRegular());
        // do animation
        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    @OnCheckedChanged(R.id.checkboxAddToOutboundCards)
    public void onCheckedChange(boolean isChecked) {
        // Only a change to checked saves the card. Unchecking does nothing, and a change that
        // arrives before the presenter exists is ignored.
        if (isChecked && presenter != null) presenter.onAddToOutboundCardsClick();
    }

    @OnClick(R.id.btnConfirmInquiry)
    public void onButtonConfirmClick() {
        presenter.onConfirmTransferCommit();
    }

    @Override
    public void showLoadingCommittingTransfer() {
        showLoading(getString(R.string.progress_card_committing_transfer));
    }

    @Override
    public void showMessageCommittingTransferFailed(String msg) {
        // Example: the fixed failure text goes on the first line, and the server's message on the
        // second.
        String fullMessage = getString(R.string.moneytransfer_err_transfer_failed) + "\n" + msg;
        DisplayUtils.showErrorMessage(activity
                , fullMessage, 30000L);
    }

    @Override
    public void showInboundCard(String cardPan) {
        // The card formatter is attached before setText, so the number set here is already shown
        // in card format.
        tvSourceCard.addTextChangedListener(new BankCardTextWatcher(tvSourceCard, 16));
        tvSourceCard.setText(cardPan);
    }

    @Override
    public void showOutboundCard(String cardPan) {
        tvTargetCard.addTextChangedListener(new BankCardTextWatcher(tvTargetCard, 16));
        // The number is trimmed before display, and the presenter also matches saved cards on
        // trimmed numbers.
        tvTargetCard.setText(cardPan.trim());
    }

    @Override
    public void showAmount(String amount) {
        tvAmount.addTextChangedListener(new MonetaryTextWatcher(tvAmount));
        tvAmount.setText(amount);
    }

    @Override
    public void showSourceCardLogo(String logoUrl) {
        // Called only after the presenter matched the card number to a bank. The converted generic
        // card icon is passed along with the URL.
        ImageLoader.getInstance().loadRemoteImage(logoUrl
                , imgSourceCardLogo
                , ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
    }

    @Override
    public void showTargetCardLogo(String logoUrl) {
        ImageLoader.getInstance().loadRemoteImage(logoUrl
                , imgTargetCardLogo
                , ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
    }

    @Override
    public void showCardHolderName(String ownerName) {
        tvOwnerName.setText(ownerName);
    }
}

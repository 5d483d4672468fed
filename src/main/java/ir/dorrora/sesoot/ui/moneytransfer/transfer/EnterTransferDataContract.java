/*
 * Contract for the transfer-data entry page. The view shows the user's cards, the supported banks,
 * card logos and validation messages, and it exposes getters and setters for the source card,
 * target card and amount fields so the presenter can read and fill them. The presenter receives
 * card selection, text-change, clear, confirm and reload events.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer;

import ir.dorrora.sesoot.data.remote.model.moneytransfer.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.transfer.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface EnterTransferDataContract {
    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingGetUserCards();
        void showMessageGetUserCardsFailed();
        void showMessageGetBanksFailed();
        void showMessageSourceCardNotSupported(String errorMessage);
        void showMessageSourceCardInvalid();
        void showMessageTargetCardInvalid();
        void showMessageBothCardsAreTheSame();
        /**
         * Receives the allowed minimum and maximum so the view can state the range that the
         * entered amount fell outside.
         */
        void showMessageAmountNotInValidRange(long min, long max);
        void showUserCardsList(ArrayList<InboundCard> userCards);
        void showSupportedBanks(ArrayList<ResponseGetSupportedBanks.Bank> banks);
        void showSourceOriginalLogo(String cardNumber,String logoUrl);
        /**
         * Counterpart of showSourceOriginalLogo that takes a disabled-style logo URL for the same
         * card number.
         */
        void showSourceDisabledOriginalLogo(String cardNumber,String disabledLogoUrl);
        void showTargetOriginalLogo(String cardNumber,String logoUrl);
        String getSourceCardNumber();
        String getTargetCardNumber();
        String getAmount();
        void setSourceCardNumber(String cardNumber);
        void setTargetCardNumber(String cardNumber);
        void setAmount(String amount);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onCardSelected(InboundCard card);
        void onSourceCardTextChanged();
        void onTargetCardTextChanged();
        void onClearSourceCardClick();
        void onClearTargetClick();
        void onClearAmountClick();
        void onConfirmTransferDataClick();
        void onReloadPageClick();
    }
}

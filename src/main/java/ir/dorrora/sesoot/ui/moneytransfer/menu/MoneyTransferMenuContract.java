/*
 * Pairs the view and presenter sides of the transfer flow. The presenter reacts to each finished
 * step, and the view answers by showing the next page or the receipt.
 */
package ir.dorrora.sesoot.ui.moneytransfer.menu;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public interface MoneyTransferMenuContract {

    interface ViewContract extends AbstractContract.BaseView {
        void showEnterCardsAndAmountPage();

        void showEnterInboundCardData();

        void showCardOwnerInquiryPage();

        void showTransferReceipt(HashMap<Serializable, Serializable> reportData);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onPageLoadCompleted();

        void onTransferWithSpecsRequested(HashMap<Serializable, Serializable> params);

        void onConfirmOutboundCardAndAmount();

        void onCofirmedInboundCardInquiry();

        void onCommittedTransfer();

        void onAddCardToOutboundCards(OutboundCard outboundCard);
    }

    /**
     * Key in the params map whose value the presenter casts to String and stores as the outbound
     * card number before it shows the first page.
     */
    String KEY_TARGET_CARD = "key_target_card";
}

/*
 * Declares the calls between the card owner inquiry view and its presenter, plus the string keys
 * of the map that onNewInquiryRequested reads. The presenter fills the view from that map and then
 * reports either the owner name or a failure. Reload and confirm requests come back from the view.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cardinquiry;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public interface CardOwnerInquiryContract {
    interface ViewContract extends AbstractContract.BaseView {
        void showSourceCardInfo(String sourceCardNumber, String sourceCardLogo);
        void showTargetCardInfo(String targetCardNumber, String targetCardLogo);
        void showAmount(String amount);
        void showLoadingForInquiry();
        void showGetCardOwnerNameFailed();
        void showCardOwnerName(String ownerName);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onNewInquiryRequested(HashMap<Serializable, Serializable> data);
        void onConfirmTransferClick();
        void onReloadInquiryClick();
    }

    /**
     * Each constant is a key in the HashMap passed to onNewInquiryRequested, and the presenter
     * reads each value back as a String.
     */
    String CARD_NUM_SOURCE = "card_source";
    String CARD_NUM_TARGET = "card_target";
    String AMOUNT = "amount";
    String SOURCE_LOGO_URL = "source_logo";
    String TARGET_LOGO_URL = "target_logo";
    /**
     * Read by the presenter only when the value under CARD_NUM_SOURCE is NA.
     */
    String CARD_SOURCE_INDEX = "card_index";
}

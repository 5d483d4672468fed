/*
 * Declares the roles for editing an outbound card. The presenter fills the form through the three
 * setters, reads the edited values back through the getters, and passes a new OutboundCard to
 * OnEditCardListener before calling exit.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.edit;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

/**
 * Contract interface to manage/handle outbound Card editing
 */

public interface EditOutboundcardContract {

    interface ViewContract extends AbstractContract.BaseView {

        void exit();

        void setCardNumber(String cardNumber);

        void setOwnerName(String ownerName);

        void setAlias(String alias);

        String getEnteredAliasName();

        String getEnteredOwnerName();

        String getEnteredCardNumber();

        void showMessageInvalidCardNumber();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        /**
         * Stores the card and listener and fills the form at once, so the view must already be
         * attached.
         */
        void onEditCardRequested(OutboundCard outboundCard, OnEditCardListener listener);

        void onConfirmEditCardClick();
    }

    interface OnEditCardListener {
        void onConfirmEditCardClick(OutboundCard newOutboundCard);
    }
}

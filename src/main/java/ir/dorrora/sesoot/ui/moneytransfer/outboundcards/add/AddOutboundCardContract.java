/*
 * Declares the roles for adding an outbound card. The presenter reads the three entered values
 * through the view, reports a bad number through showMessageInvalidCard, and then calls exit.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.add;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

/**
 * Contract interface for Add Outbound Card Fragment
 */

public interface AddOutboundCardContract {

    interface ViewContract extends AbstractContract.BaseView {

        void exit();

        String getEnterdCardNumber();

        String getEnteredAliasName();

        String getEnteredOwnerName();


        void showMessageInvalidCard();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void setAddCardListener(OnAddCardListener listener);

        void onConfirmAddCardClick();

    }

    interface OnAddCardListener {
        /**
         * Receives the card built from the entered values, and is called just before the dialog is
         * dismissed.
         */
        void onConfirmAddCard(OutboundCard outboundCard);
    }


}

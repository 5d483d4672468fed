/*
 * Declares the view and presenter contracts for the money-transfer flow, whose view moves between
 * a card-entry step and a card-owner inquiry step, plus the map key that callers use to preset the
 * target card.
 */
package ir.dorrora.sesoot.ui.moneytransfer.menu;

import ir.dorrora.sesoot.ui.base.contract.AbstractMoneyTransferContract;

import java.io.Serializable;
import java.util.HashMap;

public interface MoneyTransferContract {
    /**
     * Key looked up in the specifications map given to onTransferWithSpecificationRequested.
     */
    String KEY_TARGET_CARD = "key_target_card";

    interface ViewContract extends AbstractMoneyTransferContract.ViewContract{
        void showStepEnterMyCard();
        void showStepCardOwnerInquiry(HashMap<Serializable, Serializable> cardOwnerInquiryData);
        void updatePageTitle(String title);
        void closeMoneyTransferPage(); //Up navigate
    }

    interface PresenterContract extends AbstractMoneyTransferContract.PresenterContract{

        /**
         * The presenter in this document reads these as source card index, source card number,
         * target card number, amount, source logo URL and target logo URL, in that order.
         */
        void onEnterTransferDataConfirm(String myCardSource,
                                        String myCardAccountNo,
                                        String cardAcceptor,
                                        String amount,
                                        String myLogoUrl,
                                        String cardAcceptorLogoUrl);
        void onCardOwnerConfirm();
        void onUpNavigationClick();
        void onTransferWithSpecificationRequested(HashMap<Serializable,Serializable> specifications);
    }
}

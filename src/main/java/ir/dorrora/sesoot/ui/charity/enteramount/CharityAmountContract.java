/*
 * Pairs the amount-entry view and presenter: on confirm the presenter reads the typed text from
 * the view and may ask it to flag an invalid amount.
 */
package ir.dorrora.sesoot.ui.charity.enteramount;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

/**
 * A contact between view and presenter of {@link FragmentCharityAmount}
 */

public interface CharityAmountContract {

    interface ViewContract extends AbstractContract.BaseView {

        void showMessageAmountNotValid();

        String getEnteredAmount();

    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onConfirmAmountClick();

    }

}

/*
 * Declares the rate-app dialog's contract: the view reports three button choices to the presenter,
 * and the presenter may ask the view to open a market rating page or to close.
 */
package ir.dorrora.sesoot.ui.rateapp;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface RateAppContract {
    interface PresenterContract extends AbstractContract.BasePresenter {
        void onRemindLaterClick();

        void onApproveClick();

        void onNeverAskClick();
    }

    interface ViewContract extends AbstractContract.BaseView {
        void requestMarketRateDialog();

        void exit();
    }
}

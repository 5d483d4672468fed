/*
 * Records the user's answer to the rate prompt in AppDataManager and then dismisses the view.
 * Approve also marks the app as rated and asks the view to open the market page before exiting.
 * Remind-later and never-ask each store one flag and exit.
 */
package ir.dorrora.sesoot.ui.rateapp;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public class PresenterRateApp implements RateAppContract.PresenterContract {

    private RateAppContract.ViewContract view;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (RateAppContract.ViewContract) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onRemindLaterClick() {
        AppDataManager.getInstance().setNotShowRateAppDialog();
        view.exit();
    }

    @Override
    public void onApproveClick() {
        // Both flags are written before the view is asked to open the market page, so they are
        // already stored even if opening that page fails.
        AppDataManager.getInstance().setAppRated();
        AppDataManager.getInstance().setNotShowRateAppDialog();
        view.requestMarketRateDialog();
        view.exit();
    }

    @Override
    public void onNeverAskClick() {
        AppDataManager.getInstance().setRateNeverAskActive();
        view.exit();
    }

    @Override
    public boolean isAllowedToProceed() {
        return false;
    }
}

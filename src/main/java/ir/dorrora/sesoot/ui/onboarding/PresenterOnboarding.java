/*
 * Drives the onboarding screen. Attaching a view immediately pushes AppDataManager's onboarding
 * items to it, and skip asks that view to jump to its last page. Finish marks the first run as
 * completed and notifies PresenterAtlantis. The view reference is held only between attachView and
 * detachView.
 */
package ir.dorrora.sesoot.ui.onboarding;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public class PresenterOnboarding implements OnboardingContract.PresenterContract {

    private OnboardingContract.ViewContract view;

    PresenterOnboarding() {
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (OnboardingContract.ViewContract) view;
        this.view.startOnboarding(AppDataManager.getInstance().getOnboardingItems());
    }

    @Override
    public void onFinishButtonClick() {
        // The first-run flag is recorded before PresenterAtlantis is told onboarding ended, so it
        // is already set when that handler runs.
        AppDataManager.getInstance().setFirstRunCompleted();
        PresenterAtlantis.getInstance().onOnboardingCompleted();
    }

    @Override
    public void onSkipButtonClick() {

        view.navigateToLastOnboardingPage();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public boolean isAllowedToProceed() {
        return false;
    }
}

/*
 * Declares the onboarding view/presenter pair: the view can start onboarding with a list of items
 * and jump to the last page, and the presenter reacts to the skip and finish buttons.
 */
package ir.dorrora.sesoot.ui.onboarding;

import ir.dorrora.sesoot.data.base.OnboardingItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface OnboardingContract {

  interface ViewContract extends AbstractContract.BaseView {

    void navigateToLastOnboardingPage();

    void startOnboarding(ArrayList<OnboardingItem> onboardingItemArrayList);
  }


  interface PresenterContract extends AbstractContract.BasePresenter {

    void onSkipButtonClick();

    void onFinishButtonClick();
  }

}

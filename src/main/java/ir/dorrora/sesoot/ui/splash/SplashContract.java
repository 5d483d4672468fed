package ir.dorrora.sesoot.ui.splash;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

/**
 * This interface is a contract for ActivitySplash
 * <p>
 * It has 2 contractors:
 * <p>
 * - ViewContract: For [ActivitySplash]
 * - PresenterContract: For [SplashPresenter]
 */
public interface SplashContract {
    interface ViewContract extends AbstractContract.BaseView {
        /**
         * The presenter calls this on attach; the view reports the end of the animation through
         * onCompletedLogoAnimation.
         */
        void showAnimatedLogo();

        void navigateToMainScreen();

        void navigateToOnBoarding();

        void setVersionName(String versionName);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        /**
         * Called when the logo animation reaches its finished state; it decides where to navigate.
         */
        void onCompletedLogoAnimation();
    }
}

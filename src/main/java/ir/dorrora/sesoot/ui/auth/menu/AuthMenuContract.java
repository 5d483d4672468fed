/*
 * Declares the two interfaces that tie the auth menu screen to its presenter. The presenter takes
 * the user's clicks and the verification result, and the view shows loading, errors and the terms
 * page and switches child screens.
 */
package ir.dorrora.sesoot.ui.auth.menu;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface AuthMenuContract {
    interface PresenterContract extends AbstractContract.BasePresenter {
        void onShowRegisterClick();

        void onShowVerifyPageClick();

        void onShowTermsOfUseClick();

        void onVerificationSuccessful();
    }

    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingGettingTerms();
        void showMessageGetTermsFailed();

        void showMessageGetSessionIdFailed();
        void showMessageSuccessfulSessionId();
        void showLoadingGetSessionId();

        void openTermsOfUsePage(String termsUrl);

        void navigateToRegister();
        void navigateToVerify();
    }
}

/*
 * Defines the view and presenter sides of the phone-number sign-up and SMS-code verification
 * screen. The presenter reads input through the getEntered methods and drives the two pages, the
 * timer, loading and messages through the view. The view forwards user clicks and the
 * SMS-permission result to the presenter.
 */
package ir.dorrora.sesoot.ui.auth;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface AuthContract {

    interface ViewContract extends AbstractContract.BaseView {

        void showEnterPhoneNumberPage();

        void showEnterVerifyCodePage();

        void showMessageInvalidPhoneNumber();

        void showMessageInvalidVerifyCode();

        void showMessageSMSSendSuccessful();

        void showMessageSMSSendFailed();

        void showResendVerifyCodeButton();

        void hideResendVerifyCodeButton();

        /**
         * The presenter passes the text already formatted as minutes and seconds, e.g. "01 : 35".
         */
        void showRemainingTime(String remainingTime);

        void hideTimer();

        /**
         * The presenter calls this only after a session id has been saved and the username sync
         * service started.
         */
        void navigateToRequestedPage();

        void showMessageSignupFailed();

        void showMessageLoginAttemptExceed();

        void showMessageVerificationFailed();

        void showMessageVerificationSuccessful();

        void showMessageGetTermsFailed();

        void openTermsOfUsePage(String url);

        void showLoadingGettingTerms();

        String getEnteredPhoneNumber();

        String getEnteredVerifyCode();

        void setPhoneNumber(String phoneNumber);

        void setVerifyCode(String verifyCode);

        /**
         * The presenter starts capturing SMS only when the view reports back through
         * onSMSPermissionGranted.
         */
        void requestSMSPermission();

        void startSyncUsernameService();

    }

    /**
     * Each click handler here reads from or writes to the attached view, so attachView must have
     * been called first.
     */
    interface PresenterContract extends AbstractContract.BasePresenter {

        void onConfirmPhoneNumberClick();

        void onSMSPermissionGranted();

        void onAlreadyHaveVerifyCodeClick();

        void onConfirmVerifyCodeClick();

        void onEditPhoneNumberClick();

        void onResendVerifyCodeClick();

        void onShowTermsOfUseClick();
    }
}

/*
 * Defines what the verification presenter asks of its screen, and which user events and callbacks
 * the screen reports back to it.
 */
package ir.dorrora.sesoot.ui.auth.verify;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface VerifyContract {

    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingVerifying();
        void showLoadingSendingSMS();
        void showMessageInvalidVerifyCode();
        void showMessageVerificationFailed();
        void showMessageSmsSendingFailed();
        void showMessageSMSSentSuccessfully();
        void requestSMSPermission();
        void hideRequestCodeAgainButton();
        void showRequestCodeAgainButton();
        /**
         * Takes the remaining milliseconds of the wait before a resend is allowed, not an absolute
         * time.
         */
        void startTimer(long timeToExpire);
        void setVerifyCode(String code);
        String getEnteredVerifyCode();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onConfirmVerifyCodeClick();
        void onNavigateToRegisterClick();
        void onRequestCodeAgainClick();
        /**
         * Reported once the READ_SMS grant is known, to start SMS capture.
         */
        void onSmsReadPermissionGranted();
        void onTimerFinished();
    }

}

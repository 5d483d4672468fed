/*
 * Pairs the phone-number registration screen's view with its presenter. The view reports and sets
 * the number and shows invalid, failed, SMS-sent and loading states; the presenter reacts to
 * confirming the number or to already having a code.
 */
package ir.dorrora.sesoot.ui.auth.register;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface RegisterContract {

    interface ViewContract extends AbstractContract.BaseView {
        String getEnteredPhoneNumber();
        void showMessageInvalidPhoneNumber();
        void showMessageRegisterFailed();
        void showMessageSmsSentSuccessfully();
        void showLoadingSigninUp();
        void setPhoneNumber(String phone);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onConfirmPhoneNumberClick();
        void onAlreadyHaveVerifyCodeClick();
    }
    
}

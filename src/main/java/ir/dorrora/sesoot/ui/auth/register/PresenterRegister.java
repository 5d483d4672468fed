/*
 * Handles the phone number step. It validates and formats the entered number, decides whether to
 * send a sign-up request or go straight to the verify screen, and handles the sign-up reply. A
 * successful reply stores the user's identifiers and the app version. If the account is already
 * verified, it then asks the shared auth menu presenter for a session id; otherwise it records the
 * SMS time and switches to the verify screen. Saved state lives in AppDataManager.
 */
package ir.dorrora.sesoot.ui.auth.register;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.ui.auth.menu.PresenterAuthMenu;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.PackageUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

public class PresenterRegister implements RegisterContract.PresenterContract {
    private RegisterContract.ViewContract view;
    private SignupListener signupListener;


    /**
     * Package-private, so only classes in this package create it.
     */
    PresenterRegister() {
    }


    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        view = (RegisterContract.ViewContract) baseView;

        // Prefills the field with the last number a request was sent for.
        view.setPhoneNumber(AppDataManager.getInstance().getLastTriedMsisdn());
    }

    @Override
    public void onConfirmPhoneNumberClick() {
        String enteredPhoneNumber = view.getEnteredPhoneNumber();
        if (ValidationUtils.validateMsiSdn(enteredPhoneNumber)) {
            // The formatted form is what gets compared and sent.
            enteredPhoneNumber = PidgetUtils.formatToIranCellPhoneNumber(enteredPhoneNumber);
            String lastSentMsisdn = AppDataManager.getInstance().getLastTriedMsisdn();
            String newEnteredMsisdn = enteredPhoneNumber;

            // For example, if the new number equals the last tried one and a nonzero SMS time is
            // stored, no request goes out and the verify screen opens. A different number, or the
            // same one with a time of 0, sends a request.
            if (!newEnteredMsisdn.equals(lastSentMsisdn)) {
                sendSignupRequest(newEnteredMsisdn);

            } else {
                if (AppDataManager.getInstance().getTimeOfLastSmsSending() == 0) {
                    sendSignupRequest(newEnteredMsisdn);

                } else {
                    PresenterAuthMenu.getInstance().onShowVerifyPageClick();
                }
            }

        } else {
            view.showMessageInvalidPhoneNumber();
        }
    }

    @Override
    public void onAlreadyHaveVerifyCodeClick() {
        PresenterAuthMenu.getInstance().onShowVerifyPageClick();
    }


    private void sendSignupRequest(String msisdn) {
        if (isAllowedToProceed()) {
            view.showLoadingSigninUp();

            signupListener = null;
            signupListener = new SignupListener(msisdn);

            // The number is saved as last tried before the reply arrives, so even a failed request
            // leaves it as the last tried number.
            AppDataManager.getInstance().saveLastTriedMsisdn(msisdn);
            AuthService.getInstance().registerUser(RequestFactory.newSignupRequest(msisdn), signupListener);
        }
    }


    @Override
    public void detachView() {
        view = null;
        signupListener = null;
    }


    class SignupListener implements OnResponseListener {
        private String msisdn;


        SignupListener(String msisdn) {
            this.msisdn = msisdn;
        }

        @Override
        public void onSuccess(Object data) {
            ResponseUserSignup response = (ResponseUserSignup) data;
            handleSignupResponse(response);
        }

        void handleSignupResponse(ResponseUserSignup response) {
            // A null response or an empty guid is treated as a failure, and the failure branch
            // touches the view only while it is still attached.
            if (response != null && !TextUtils.isEmpty(response.getData().getGuid())) {

                AppDataManager.getInstance().saveGuid(response.getData().getGuid());
                AppDataManager.getInstance().saveUserMsisdn(msisdn);
                // Stored as the version code and name joined by a semicolon, for example 12;1.2.
                AppDataManager.getInstance().saveLastSyncedAppVersion(PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName());
                IntentUtils.subscribeToFirebaseOperatorTopic();

                if (response.getData().isVerified()) {
                    PresenterAuthMenu.getInstance().onVerificationSuccessful();

                } else {
                    view.showMessageSmsSentSuccessfully();
                    PresenterAuthMenu.getInstance().onShowVerifyPageClick();
                    // The SMS time is recorded last; a nonzero value later lets a repeat of the
                    // same number skip a new request.
                    AppDataManager.getInstance().setLastSMSRequestTime(System.currentTimeMillis());
                }
            } else if (view != null) {
                view.hideLoading();
                view.showMessageRegisterFailed();
            }
        }


        @Override
        public void onError(String error) {
            view.hideLoading();
            view.showMessageRegisterFailed();
        }

        @Override
        public boolean isCallCanceled() {
            return view == null;
        }
    }
}

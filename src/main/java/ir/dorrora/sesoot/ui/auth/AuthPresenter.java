/*
 * Runs phone sign-up and SMS-code verification. A confirmed number is validated, normalised and
 * registered. A user who is already verified goes straight to fetching a session token; otherwise
 * the flow moves to the code page with a two-minute resend countdown. The code arrives either
 * typed by the user or read from an incoming SMS by an SmsObserver that accepts only numbers in
 * allowedSenders. Every network step first passes isAllowedToProceed, which checks the device
 * environment and caps attempts per day. The view field also serves as the cancellation flag: once
 * detachView clears it, each pending listener's isCallCanceled returns true.
 */
package ir.dorrora.sesoot.ui.auth;

import android.os.CountDownTimer;
import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.signup.RequestSignUp;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.auth.termsofuse.ResponseTermsOfUse;
import ir.dorrora.sesoot.data.remote.model.auth.token.ResponseGetToken;
import ir.dorrora.sesoot.data.remote.model.auth.verify.RequestVerifyCheck;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifyCheck;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifySend;
import ir.dorrora.sesoot.data.remote.model.auth.verify.SmsGateway;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.data.sms.SmsObserver;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.PackageUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthPresenter implements SmsObserver.OnVerifySMSListener, AuthContract.PresenterContract {

    private AuthContract.ViewContract view;
    /**
     * These are the sender numbers whose messages the SMS observer accepts. The list is seeded in
     * the constructor, and resendVerifyCode adds gateway numbers to it without duplicates. Nothing
     * here ever removes an entry.
     */
    private ArrayList<String> allowedSenders = new ArrayList<>();
    private SmsObserver smsObserver;

    private CountDownTimer resendTimer;

    AuthPresenter() {
        allowedSenders.add("2000012345");
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast fails with a ClassCastException if the view does not implement
        // AuthContract.ViewContract.
        this.view = (AuthContract.ViewContract) view;

        // The phone field is prefilled with the normalised number that onConfirmPhoneNumberClick
        // saved on an earlier attempt.
        this.view.setPhoneNumber(AppDataManager.getInstance().getLastTriedMsisdn());
    }

    @Override
    public void detachView() {
        // Clearing the view makes pending network callbacks report cancelled; the observer and
        // countdown are then stopped so they no longer reach the page.
        this.view = null;
        if(smsObserver != null) {
            smsObserver.stopSMSCapture();
            smsObserver = null;
        }
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    @Override
    public void onConfirmPhoneNumberClick() {

        String userPhoneNumber = view.getEnteredPhoneNumber();
        if (ValidationUtils.validateMsiSdn(userPhoneNumber)) {

            // The normalised number, not the raw input, is both saved and sent to sign-up.
            String msisdn = PidgetUtils.formatToIranCellPhoneNumber(userPhoneNumber);
            // saving for later use
            AppDataManager.getInstance().saveLastTriedMsisdn(msisdn);

            requestSignUp(msisdn);
        } else {
            view.showMessageInvalidPhoneNumber();
        }
    }

    @Override
    public void onSMSPermissionGranted() {
        // The previous observer is stopped before being replaced, so repeated permission grants do
        // not leave two captures running.
        if (smsObserver != null) {
            smsObserver.stopSMSCapture();
        }
        smsObserver = new SmsObserver(allowedSenders, this);
        smsObserver.startSMSCapture();
    }

    @Override
    public void onAlreadyHaveVerifyCodeClick() {
        // This only switches the page; it starts neither the countdown nor SMS capture.
        view.showEnterVerifyCodePage();
    }

    @Override
    public void onConfirmVerifyCodeClick() {

        String userVerifyCode = view.getEnteredVerifyCode();
        if (ValidationUtils.validateVerifyCode(userVerifyCode)) {

            verifyCode(userVerifyCode);
        } else {
            view.showMessageInvalidVerifyCode();
        }
    }

    @Override
    public void onEditPhoneNumberClick() {
        view.showEnterPhoneNumberPage();

        stopResendTimer();

    }

    @Override
    public void onResendVerifyCodeClick() {
        resendVerifyCode();
    }

    @Override
    public void onShowTermsOfUseClick() {

        view.showLoadingGettingTerms();

        AuthService.getInstance().getTermsOfUse(new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleTerms((ResponseTermsOfUse) response);
            }

            public void handleTerms(ResponseTermsOfUse response){
                // Loading is hidden before the reply is inspected, so every branch below leaves it
                // hidden.
                view.hideLoading();

                // Success needs a non-empty rules link; a null reply, data, rules or empty link
                // all show the failure message.
                if (response != null && response.getData() != null && response.getData().getRules() != null) {
                    if (!TextUtils.isEmpty(response.getData().getRules().getLink())) {
                        view.openTermsOfUsePage(response.getData().getRules().getLink());
                    } else { // invalid response
                        view.showMessageGetTermsFailed();
                    }
                } else {
                    view.showMessageGetTermsFailed();
                }

            }

            @Override
            public void onError(String err) {
                view.hideLoading();

                view.showMessageGetTermsFailed();
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });

    }

    @Override
    public void onVerifySMSReceived(String smsMessage) {

        // A message with no six-digit run is ignored. Otherwise the code is shown on the code page
        // and submitted 150 ms later.
        if (!TextUtils.isEmpty(smsMessage)) {
            final String code = extractVerifyCode(smsMessage);
            if (!TextUtils.isEmpty(code)) {
                view.showEnterVerifyCodePage();
                view.setVerifyCode(code);
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be detached during the delay, so the delayed submit checks
                        // it before verifying.
                        if (view == null) return;
                        verifyCode(code);
                    }
                }, 150);
            }
        }
    }

    private String extractVerifyCode(String message) {
        String verifyCode = "";
        try {
            // This takes the first run of six digits. For example, "code: 482913" gives "482913",
            // "1234567" gives "123456", and a message with no such run returns "".
            Pattern p = Pattern.compile("\\d{6}");
            Matcher m = p.matcher(message);
            if (m.find()) {
                verifyCode = m.group(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verifyCode;
    }


    /**
     * The permission request comes before the countdown; a grant leads to onSMSPermissionGranted,
     * which starts SMS capture.
     */
    private void showVerifyCodeStep(){
        view.hideLoading();
        view.showEnterVerifyCodePage();
        view.requestSMSPermission();
        view.showMessageSMSSendSuccessful();

        startResendTimer();
    }
    private void startResendTimer() {

        view.hideResendVerifyCodeButton();

        // Any running countdown is cancelled first so a resend restarts from two minutes instead
        // of running two timers.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        // The countdown lasts 120000 ms and ticks once per second.
        resendTimer = new CountDownTimer(2 * 60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // For example, 95000 ms left gives 1 minute and 35 seconds, shown as "01 : 35";
                // 5000 ms gives "00 : 05". The fixed leading "0" fits because minutes never exceed
                // 2.
                long minutes = (millisUntilFinished / 60000L);
                long seconds = millisUntilFinished % 60000L / 1000L;

                view.showRemainingTime("0" + minutes + " : " + (seconds < 10 ? "0" : "") + seconds);
            }

            // When the countdown ends, the timer is hidden and the resend button comes back.
            public void onFinish() {
                view.hideTimer();
                view.showResendVerifyCodeButton();
            }

        }.start();
    }

    private void stopResendTimer() {
        view.hideTimer();
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    private void requestSignUp(String userPhoneNumber) {

        if(!isAllowedToProceed())
            return;

        // isAllowedToProceed already increments the counter when it allows a request, so each
        // permitted sign-up raises the counter by two.
        AppDataManager.getInstance().incrementVerifyReqCount();

        view.showLoading();

        RequestSignUp reqSignUp = RequestFactory.newSignupRequest(userPhoneNumber);
        AuthService.getInstance().registerUser(reqSignUp, new OnResponseListener() {

            @Override
            public void onSuccess(Object response) {
                handleSignup((ResponseUserSignup) response);
            }

            public void handleSignup(ResponseUserSignup response){
                // A reply counts as success only with a non-empty guid. The guid, the number and
                // the "code;name" app version are then saved, and the Firebase topic subscription
                // is made.
                if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getGuid())) {
                    String guid = response.getData().getGuid();
                    AppDataManager.getInstance().saveGuid(guid);
                    AppDataManager.getInstance().saveUserMsisdn(userPhoneNumber);
                    AppDataManager.getInstance().saveLastSyncedAppVersion(PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName());
                    IntentUtils.subscribeToFirebaseOperatorTopic();

                    // A number the server already reports as verified skips the code page and goes
                    // straight to the session token.
                    if (response.getData().isVerified()) {
                        fetchSessionToken();
                    } else {
                        showVerifyCodeStep();
                    }
                } else {
                    view.hideLoading();
                    view.showMessageSignupFailed();
                }
            }

            @Override
            public void onError(String err) {
                view.hideLoading();
                // A network error shows the error text passed to onError instead of the
                // sign-up-failed message.
                view.showError(err);
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    /**
     * The token request is a base device request with no code. Loading stays visible from the
     * caller until this reply, and every outcome hides it.
     */
    private void fetchSessionToken() {
        BaseRequest reqSession = RequestFactory.newBaseDeviceRequest();
        AuthService.getInstance().getSessionId(reqSession, new OnResponseListener() {

            @Override
            public void onSuccess(Object response) {
                handleToken((ResponseGetToken) response);
            }

            private void handleToken(ResponseGetToken response){
                if (response != null && response.getData() != null
                        && response.getData().getToken() != null && !TextUtils.isEmpty(response.getData().getToken().getSessionId())) {

                    view.hideLoading();

                    // The session id is saved before the sync service starts and before
                    // navigation, so both run with a stored session.
                    AppDataManager.getInstance().saveSessionId(response.getData().getToken().getSessionId());
                    view.showMessageVerificationSuccessful();

                    view.startSyncUsernameService();

                    view.navigateToRequestedPage();
                } else {
                    view.hideLoading();
                    view.showMessageVerificationFailed();
                }
            }

            @Override
            public void onError(String err) {
                view.hideLoading();
                view.showMessageVerificationFailed();
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    private void verifyCode(String userVerifyCode) {

        if(!isAllowedToProceed())
            return;

        view.showLoading();

        RequestVerifyCheck reqVerCheck = RequestFactory.newVerifyCheckRequest(userVerifyCode);
        AuthService.getInstance().checkVerifyCode(reqVerCheck, new OnResponseListener() {

            @Override
            public void onSuccess(Object response) {
            handleVerifyCheck((ResponseVerifyCheck) response);
            }

            public void handleVerifyCheck(ResponseVerifyCheck response){
                // An activated reply chains into fetchSessionToken and keeps loading visible; any
                // other reply counts as a failed verification.
                if (response != null && response.getData() != null && response.getData().isActivated()) {
                    fetchSessionToken();
                } else {
                    view.hideLoading();
                    view.showMessageVerificationFailed();
                }
            }

            @Override
            public void onError(String err) {
                view.hideLoading();
                view.showMessageVerificationFailed();
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    /**
     * This requests a fresh SMS through the base device request. On success, gateway numbers are
     * added to allowedSenders before showVerifyCodeStep asks for permission, so an observer
     * created on the resulting grant receives the updated list.
     */
    private void resendVerifyCode() {

        if(!isAllowedToProceed())
            return;

        view.showLoading();

        BaseRequest reqGateway = RequestFactory.newBaseDeviceRequest();
        AuthService.getInstance().sendVerificationCode(reqGateway, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleSend((ResponseVerifySend) response);
            }

            public void handleSend(ResponseVerifySend response){
                if (response != null && response.getData() != null && response.getData().isSent()) {

                    if(response.getData().getListGateways() != null) {
                        for (SmsGateway sm : response.getData().getListGateways()) {
                            if (!allowedSenders.contains(sm.getNumber())) {
                                allowedSenders.add(sm.getNumber());
                            }
                        }
                    }
                    showVerifyCodeStep();

                } else {
                    view.hideLoading();
                    view.showMessageSMSSendFailed();
                }
            }

            @Override
            public void onError(String err) {
                view.hideLoading();
                view.showMessageSMSSendFailed();
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });

    }

    @Override
    public boolean isAllowedToProceed()
    {
        // When the environment check fails, the report is shown and the request is refused without
        // touching the attempt counter.
        if(!AppDataManager.getInstance().checkEnvironment())
        {
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
            return false;
        }

        // Below 30 recorded attempts each call is allowed and counted. At 30 or more, the first
        // refusal stores the block time, and later calls within 24 hours are refused. After 24
        // hours the block time and counter are reset, the counter goes to 1, and the call is
        // allowed. For example, a block stored at 10:00 lifts for a request at 10:01 the next day.
        if(AppDataManager.getInstance().getVerifyReqCount() < 30)
        {
            AppDataManager.getInstance().incrementVerifyReqCount();
            return true;
        }
        else
        {
            long currentTimestamp = System.currentTimeMillis();
            long blockedTimestamp = AppDataManager.getInstance().getVerifyBlockTimestamp();
            // 24 hours is 86,400,000 ms, which fits in an int before widening to long.
            long oneDayMilis = 24 * 60 * 60 * 1000;

            if(blockedTimestamp == 0)
            {
                //no applied timestamp
                AppDataManager.getInstance().saveVerifyBlockTimestamp();
                view.showMessageLoginAttemptExceed();
                return false;
            }
            else if(currentTimestamp - blockedTimestamp < oneDayMilis)
            {
                //blocked
                view.showMessageLoginAttemptExceed();
                return false;
            }
            else
            {
                //24 hr passed from last block
                AppDataManager.getInstance().resetVerifyBlockTimestamp();
                AppDataManager.getInstance().resetVerifyReqCount();
                AppDataManager.getInstance().incrementVerifyReqCount();
                return true;
            }

        }

    }
}

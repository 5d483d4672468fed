/*
 * Drives the verification screen. It enforces a two-minute gap between code requests, captures
 * incoming SMS to fill in and submit a six-digit code automatically, and sends code checks and
 * resend requests through AuthService. attachView starts the flow by setting the resend timer or
 * button from the stored last-request time and asking the view for SMS permission; the grant then
 * starts an SmsObserver over gatewayNumbers. The two inner listeners share the view, isVerifying
 * and gatewayNumbers, and treat a null view as a canceled call.
 */
package ir.dorrora.sesoot.ui.auth.verify;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifyCheck;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifySend;
import ir.dorrora.sesoot.data.remote.model.auth.verify.SmsGateway;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.data.sms.SmsObserver;
import ir.dorrora.sesoot.ui.auth.menu.PresenterAuthMenu;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PresenterVerify implements SmsObserver.OnSMSListener, VerifyContract.PresenterContract {

    private VerifyContract.ViewContract view;
    /**
     * Created on a permission grant or on a successful resend if none exists yet; stopped and
     * dropped by detachView.
     */
    private SmsObserver smsObserver;
    /**
     * Guards submitVerifyCode against overlapping checks and is reset only by a failed check, so
     * after a success any further submissions are ignored.
     */
    private boolean isVerifying = false;
    /**
     * Sender numbers whose SMS are matched; seeded in the constructor and extended, without
     * duplicates, with the numbers reported by each successful resend.
     */
    private ArrayList<String> gatewayNumbers = new ArrayList<>();
    private VerifyCheckListener verifyCheckListener;
    private SendCodeListener sendCodeListener;

    PresenterVerify() {
        // Four fixed numbers are listed up front so capture has senders to match before any resend
        // reply adds more.
        String number2 = "2000084080";
        String number2b = "200084080";
        String number1 = "2000724";
        String number1b = "20000724";
        gatewayNumbers.add(number2);
        gatewayNumbers.add(number2b);
        gatewayNumbers.add(number1);
        gatewayNumbers.add(number1b);
        verifyCheckListener = new VerifyCheckListener();
        sendCodeListener = new SendCodeListener();
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (VerifyContract.ViewContract) view;
        checkResendAvailability();
        // Reading the code from the gateway's SMS needs READ_SMS; its grant starts the capture.
        this.view.requestSMSPermission();
    }

    /**
     * Sets the resend footer from the stored time of the last SMS request. Zero hides the button
     * with no timer; more than two minutes ago shows the button; otherwise the button stays hidden
     * while a timer runs for the rest of the wait. E.g. a request 30000 ms ago starts a 90000 ms
     * timer.
     */
    private void checkResendAvailability() {
        long currentTime = System.currentTimeMillis();
        long timeOfLastSMSSending = AppDataManager.getInstance().
                getTimeOfLastSmsSending();
        if (timeOfLastSMSSending == 0) {
            view.hideRequestCodeAgainButton();
        } else {
            final long MILLIS_FOR_TIME_TO_ELAPSE = 2 * 60 * 1000; //120000 milliseconds
            long timeElapsed = currentTime - timeOfLastSMSSending;
            if (timeElapsed > MILLIS_FOR_TIME_TO_ELAPSE) {
                view.showRequestCodeAgainButton();
            } else {
                view.hideRequestCodeAgainButton();
                view.startTimer(MILLIS_FOR_TIME_TO_ELAPSE - timeElapsed);
                AppDataManager.getInstance().setLastSMSRequestTime(timeOfLastSMSSending);
            }
        }
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    /**
     * Fills the field and schedules a submit only when the body contains a six-digit run; an empty
     * body, or one with no code, is ignored.
     */
    @Override
    public void onNewSMSReceived(String body) {
        if (!TextUtils.isEmpty(body)) {
            final String code = extractVerifyCode(body);
            if (!TextUtils.isEmpty(code)) {
                view.setVerifyCode(code);
                // submit the extracted code after a short delay
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitVerifyCode(code);
                    }
                }, 150);
            }
        }
    }

    @Override
    public void onNavigateToRegisterClick() {
        PresenterAuthMenu.getInstance().onShowRegisterClick();
    }

    /**
     * Sends a new code only when more than two minutes have passed since the last request; earlier
     * clicks return silently. A stored time of zero counts as long ago, so a first request goes
     * out whenever the proceed check passes.
     */
    @Override
    public void onRequestCodeAgainClick() {
        long currentTime = System.currentTimeMillis();
        long timeOfLastSmsSending = AppDataManager.
                getInstance().getTimeOfLastSmsSending();

        if (!isAllowedToProceed()) {
            return;
        }

        long TIME_TO_ELAPSE_FOR_SMS_SENDING = 2 * 60 * 1000; // 120000 milliseconds
        long elapsedTimeSinceLastSMSSending = currentTime - timeOfLastSmsSending;
        if (elapsedTimeSinceLastSMSSending > TIME_TO_ELAPSE_FOR_SMS_SENDING) {
            // The button is hidden before the call so it cannot be pressed again mid-request; both
            // reply paths restore the footer.
            view.hideRequestCodeAgainButton();
            view.showLoadingSendingSMS();
            AuthService.getInstance().sendVerificationCode
                    (RequestFactory.newBaseDeviceRequest(), sendCodeListener);
        }
    }

    @Override
    public void onTimerFinished() {
        view.showRequestCodeAgainButton();
    }

    private void updateSmsObserver() {
        // Hands a copy of the grown gateway list to the observer so SMS from newly reported
        // senders are matched; the observer clears its own list, which is this one, first.
        if (smsObserver == null) {
            smsObserver = new SmsObserver(gatewayNumbers, this);
        } else {
            smsObserver.updateGatewayList(new ArrayList<>(gatewayNumbers));
        }
    }

    /**
     * Replaces any running observer with a new one over the current gateway list and starts
     * capture, so a repeated grant does not leave the old observer running.
     */
    @Override
    public void onSmsReadPermissionGranted() {
        if (smsObserver != null) {
            smsObserver.stopSMSCapture();
            smsObserver = null;
        }
        smsObserver = new SmsObserver(gatewayNumbers, this);
        smsObserver.startSMSCapture();
    }

    /**
     * Returns the first run of six digits in the body, or an empty string when there is none. E.g.
     * "code 4821 then 123456" gives "123456", "1234567" gives "123456", and "12345" gives "".
     */
    private String extractVerifyCode(String body) {
        String verifyCode = "";
        try {
            Pattern p = Pattern.compile("\\d{6}");
            Matcher m = p.matcher(body);
            if (m.find()) {
                verifyCode = m.group(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verifyCode;
    }

    private void submitVerifyCode(String code) {
        // Skips when the shared proceed check fails or a check is already running, so an SMS
        // auto-submit and a button press cannot send the code twice.
        if (!isAllowedToProceed() || isVerifying) {
            return;
        }
        isVerifying = true;
        view.showLoadingVerifying();
        AuthService.getInstance().
                checkVerifyCode(RequestFactory.newVerifyCheckRequest(code), verifyCheckListener);
    }

    @Override
    public void onConfirmVerifyCodeClick() {
        // Typed codes must pass ValidationUtils first; codes captured from SMS skip this check and
        // go straight to submitVerifyCode.
        boolean validateCode = ValidationUtils.validateVerifyCode(view.getEnteredVerifyCode());
        if (validateCode) {
            submitVerifyCode(view.getEnteredVerifyCode());
        } else {
            view.showMessageInvalidVerifyCode();
        }
    }

    /**
     * Stops SMS capture and drops the view; pending replies then report isCallCanceled as true,
     * and their handlers do nothing.
     */
    @Override
    public void detachView() {
        if (smsObserver != null) {
            smsObserver.stopSMSCapture();
            smsObserver = null;
        }
        verifyCheckListener = null;
        sendCodeListener = null;
        view = null;
    }

    /**
     * Handles the code-check reply: an activated account hands off to PresenterAuthMenu, and
     * anything else clears isVerifying and shows a failure.
     */
    class VerifyCheckListener implements OnResponseListener {

        @Override
        public void onSuccess(Object data) {
            handleCheckResponse((ResponseVerifyCheck) data);
        }

        public void handleCheckResponse(ResponseVerifyCheck response) {
            if (view != null) {
                view.hideLoading();
                if (response != null && response.getData() != null && response.getData().isActivated()) {
                    PresenterAuthMenu.getInstance().onVerificationSuccessful();
                } else {
                    isVerifying = false;
                    if (view != null) {
                        view.showMessageVerificationFailed();
                    }
                }
            }
        }

        @Override
        public void onError(String message) {
            if (view != null) {
                isVerifying = false;
                view.hideLoading();
                view.showMessageVerificationFailed();
            }
        }

        @Override
        public boolean isCallCanceled() {
            return view == null;
        }

    }

    /**
     * Handles the resend reply. A failure restores the resend button. A success merges the
     * reported gateway numbers, refreshes the observer, stores the new request time and restarts
     * the countdown.
     */
    class SendCodeListener implements OnResponseListener {

        @Override
        public void onSuccess(Object data) {
            handleSendResponse((ResponseVerifySend) data);
        }

        public void handleSendResponse(ResponseVerifySend response) {
            if (view != null) {
                view.hideLoading();
                if (response == null || response.getData() == null ||
                        !response.getData().isSent()) {
                    view.hideLoading();
                    view.showMessageSmsSendingFailed();
                    view.showRequestCodeAgainButton();
                } else {
                    if (response.getData().getListGateways() != null) {
                        for (SmsGateway gateway :
                                response.getData().getListGateways()) {
                            if (!gatewayNumbers.contains(gateway.getNumber())) {
                                gatewayNumbers.add(gateway.getNumber());
                            }
                        }
                    }
                    view.showMessageSMSSentSuccessfully();
                    updateSmsObserver();
                    // The time is stored before checkResendAvailability reads it, so the elapsed
                    // time is about zero and a full two-minute timer starts.
                    AppDataManager.getInstance().setLastSMSRequestTime(System.currentTimeMillis());
                    checkResendAvailability();
                }
            }
        }

        @Override
        public void onError(String message) {
            if (view != null) {
                view.hideLoading();
                view.showMessageSmsSendingFailed();
                view.showRequestCodeAgainButton();
            }
        }

        @Override
        public boolean isCallCanceled() {
            return view == null;
        }

    }

}

/*
 * Shows the verification-code screen and forwards its input to a PresenterVerify. The presenter is
 * created and attached on the first resume after the view is inflated. Attaching calls straight
 * back into this fragment to set the resend timer or button and to ask for SMS permission. Clicks
 * and the keyboard's Done action go to the presenter, which drives the code field, countdown,
 * messages and loading back through the ViewContract methods. onDestroyView cancels the countdown
 * and detaches the presenter, so the next resume builds a fresh one.
 */
package ir.dorrora.sesoot.ui.auth.verify;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;

public class FragmentVerify extends BaseFragment implements VerifyContract.ViewContract {

    @BindView(R.id.etVerifyCode)
    ParsiEditText etVerifyCode;

    @BindView(R.id.tv_request_code_again)
    ParsiTextView btnRequestAgain;

    @BindView(R.id.tv_timer)
    ParsiTextView tvTimer;

    @BindView(R.id.fabConfirmVerifyCode)
    FloatingActionButton fabConfirm;

    /**
     * At most one countdown lives at a time: startTimer cancels the old one and onDestroyView
     * clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null before the first resume and after onDestroyView, which is what tells onResume to create
     * and attach a new presenter.
     */
    private VerifyContract.PresenterContract presenter;

    public static FragmentVerify newInstance() {
        final FragmentVerify frg = new FragmentVerify();
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_auth_verify, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops a later resume of the same view, such as coming back from the
        // background, from attaching again and repeating the timer setup and permission request.
        if (presenter == null) {
            setupVerifyCodeInput();
            presenter = new PresenterVerify();
            presenter.attachView(this);
        }
    }

    private void setupVerifyCodeInput() {
        etVerifyCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etVerifyCode.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        etVerifyCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning true consumes every editor action, so
                // the field does not handle any of them further.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PidgetUtils.closeKeyboard(activity, etVerifyCode);
                    presenter.onConfirmVerifyCodeClick();
                }
                return true;
            }
        });
    }

    @Override
    public void requestSMSPermission() {
        // When READ_SMS is missing, a description dialog asks for it, and capture starts only from
        // its grant callback, since the listener handles nothing else; when it is already granted,
        // capture starts right away.
        if (!isPermissionGranted(Manifest.permission.READ_SMS)) {
            showDialogFragment(FragmentPermissionDesc.
                    newInstance(Manifest.permission.READ_SMS,
                            getString(R.string.permission_title_req_sms),
                            getString(R.string.permission_desc_req_sms),
                            new FragmentPermissionDesc.OnPermissionListener() {

                                @Override
                                public void onPermissionGranted(String permission) {
                                    presenter.onSmsReadPermissionGranted();
                                }
                            }));
        } else {
            presenter.onSmsReadPermissionGranted();
        }
    }

    @OnClick(R.id.fabConfirmVerifyCode)
    void onConfirmButtonClick() {
        presenter.onConfirmVerifyCodeClick();
    }

    @OnClick(R.id.tv_navigate_to_register)
    void onNavigateToRegisterClick() {
        presenter.onNavigateToRegisterClick();
    }

    @OnClick(R.id.tv_request_code_again)
    void onRequestSmsClick() {
        presenter.onRequestCodeAgainClick();
    }

    @Override
    public void setVerifyCode(String code) {
        etVerifyCode.setText(code);
    }

    @Override
    public void showMessageInvalidVerifyCode() {
        showErrorMessage(getString(R.string.auth_err_invalid_verifycode));
    }

    @Override
    public void showMessageVerificationFailed() {
        showErrorMessage(getString(R.string.auth_err_verify_failed));
    }

    @Override
    public void showMessageSmsSendingFailed() {
        showErrorMessage(getString(R.string.auth_err_sms_resend_failed));
    }

    @Override
    public void showRequestCodeAgainButton() {
        btnRequestAgain.setVisibility(View.VISIBLE);
        tvTimer.setVisibility(View.GONE);
    }

    @Override
    public void hideRequestCodeAgainButton() {
        btnRequestAgain.setVisibility(View.GONE);
    }

    /**
     * Switches the footer to countdown mode, ticking once per second over the given remaining
     * milliseconds.
     */
    @Override
    public void startTimer(long millisForTimerToRun) {
        tvTimer.setVisibility(View.VISIBLE);
        btnRequestAgain.setVisibility(View.GONE);
        // Cancelling the previous timer first stops two countdowns from writing to tvTimer and
        // calling onTimerFinished twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(millisForTimerToRun, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into zero-padded minutes and seconds, e.g. 95000 ms
                // gives 1 and 35 and shows "01 : 35".
                long minutes = millisUntilFinished / (60 * 1000);
                long seconds = (millisUntilFinished % (60 * 1000)) / 1000;
                String minuteString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                String secondString = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
                tvTimer.setText(minuteString + " : " + secondString);
            }

            // Hides the countdown and lets the presenter show the resend button; the null check
            // skips the call once the presenter is detached.
            @Override
            public void onFinish() {
                tvTimer.setVisibility(View.GONE);
                if (presenter != null) {
                    presenter.onTimerFinished();
                }
            }
        }.start();
    }

    @Override
    public void showLoadingVerifying() {
        showLoading(getString(R.string.progress_auth_verify));
    }

    @Override
    public void showLoadingSendingSMS() {
        showLoading(getString(R.string.progress_auth_sms_send));
    }

    @Override
    public void showMessageSMSSentSuccessfully() {
        showSuccessMessage(getString(R.string.auth_err_sms_sent_ok));
    }

    /**
     * Returns the raw text as typed; validation is left to the presenter.
     */
    @Override
    public String getEnteredVerifyCode() {
        return etVerifyCode.getText().toString();
    }

    /**
     * Cancelling the timer stops ticks from writing to views that are being released, and
     * detaching stops SMS capture and makes pending network replies count as canceled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

}

/*
 * Runs a two-step sign-in screen, with a phone-number page and a verification-code page held in a
 * ViewSwitcher. Taps, editor actions and typing are forwarded to an AuthPresenter that is made on
 * the first onResume. The presenter calls back through the ViewContract methods to read what was
 * typed, switch pages, run the countdown and resend button, show messages and loading, and ask for
 * SMS permission. On success it hands off to the host activity or starts SyncService. currentPage
 * tracks which switcher child is showing. onDestroyView resets it and drops the presenter, so the
 * next onResume builds a fresh one.
 */
package ir.dorrora.sesoot.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiCheckBox;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.sync.service.SyncService;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

public class FragmentAuth extends BaseFragment implements AuthContract.ViewContract {

    @BindView(R.id.linearAuth)
    LinearLayout linearLayoutAuth;

    @BindView(R.id.linear_enter_phonenumber)
    LinearLayout linearRegister;

    @BindView(R.id.checkboxAcceptTerms)
    ParsiCheckBox checkboxAcceptTerms;

    @BindView(R.id.tvAcceptTermsOfUse)
    ParsiTextView tvAcceptTerms;

    @BindView(R.id.auth_coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.viewswitcher)
    ViewSwitcher viewSwitcher;

    @BindView(R.id.linearVerify)
    LinearLayout linearVerify;

    @BindView(R.id.editTextPhoneNumber)
    ParsiEditText etPhoneNumber;

    @BindView(R.id.btnConfirmPhoneNumber)
    ParsiButton btnConfirmPhoneNumber;

    @BindView(R.id.btnShowVerifyPage)
    ParsiTextView btnShowVerifyPage;

    @BindView(R.id.editTextVerify)
    ParsiEditText etVerifyCode;

    @BindView(R.id.btnConfirmVerifyCode)
    ParsiButton btnConfirmVerifyCode;

    @BindView(R.id.btnEditPhoneNumber)
    ParsiTextView btnEditPhoneNumber;

    @BindView(R.id.tvRemainingTime)
    ParsiTextView tvRemainingTime;

    @BindView(R.id.btnReqCodeAgain)
    ParsiTextView btnRequestCodeAgain;

    /**
     * Set only in onResume and cleared in onDestroyView. The click handlers and the permission
     * callback use it without a null check.
     */
    private AuthPresenter presenter;
    /**
     * Holds the last dialog built by requestSMSPermission. It is kept only as a reference and is
     * not read again here.
     */
    private FragmentPermissionDesc permissionDesc;

    // 0 = enter phone number page, 1 = enter verify code page
    private int currentPage = 0;

    public static FragmentAuth newInstance() {
        return new FragmentAuth();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_auth, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops the presenter being rebuilt on every resume. Once onDestroyView has
        // cleared it, the next resume attaches a new presenter to this view.
        if (presenter == null) {
            presenter = new AuthPresenter();
            presenter.attachView(this);
            setupAnimations();
        }
    }

    /**
     * makeInAnimation(..., false) slides in from the right and makeOutAnimation(..., false) slides
     * out to the left. Both pages therefore move leftward on every switch, even when going back
     * with showPrevious.
     */
    private void setupAnimations() {
        viewSwitcher.setInAnimation(AnimationUtils.makeInAnimation(activity, false));
        viewSwitcher.setOutAnimation(AnimationUtils.makeOutAnimation(activity, false));
        AnimUtils.setFallDownMotion(activity, linearLayoutAuth);
    }

    @OnClick(R.id.tvAcceptTermsOfUse)
    public void onClickAcceptTerms() {
        presenter.onShowTermsOfUseClick();
    }

    @OnCheckedChanged(R.id.checkboxAcceptTerms)
    public void onAcceptTermsOfUseCheckChanged(boolean isChecked) {
        // Forces the box back to checked whatever the user did. Re-checking fires this listener
        // once more, but CompoundButton reports only real changes, so the loop ends there.
        checkboxAcceptTerms.setChecked(true);
    }

    @OnEditorAction(R.id.editTextVerify)
    public boolean onEditTextVerifyAction(int actionId, KeyEvent event) {
        // Only the IME action set on this field is consumed, after closing the keyboard. Any other
        // action returns false and keeps the default handling.
        if (actionId == etVerifyCode.getImeActionId()) {
            PidgetUtils.closeKeyboard(getActivity(), etVerifyCode);
            return true;
        }

        return false;
    }

    @OnTextChanged(value = R.id.editTextVerify, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void onBeforeTextChangeVerifyCode(Editable s) {
        // Runs before each edit is applied, so an error shown for the old code goes away as soon
        // as the user starts typing.
        etVerifyCode.setError(null);
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onEditTextPhoneNumberAction(int actionId, KeyEvent event) {
        if (actionId == etPhoneNumber.getImeActionId()) {
            PidgetUtils.closeKeyboard(getActivity(), etPhoneNumber);
            return true;
        }

        return false;
    }

    @OnTextChanged(value = R.id.editTextPhoneNumber, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void onBeforeTextChangePhoneNumber(Editable s) {
        etPhoneNumber.setError(null);
    }

    @OnFocusChange(R.id.editTextVerify)
    public void onFocusVerify() {
        // The binding calls this on both focus gain and focus loss. It puts the cursor after the
        // last character either way.
        etVerifyCode.setSelection(etVerifyCode.length());
    }

    @OnFocusChange(R.id.editTextPhoneNumber)
    public void onFocusPhoneNumber() {
        etPhoneNumber.setSelection(etPhoneNumber.length());
    }

    @OnClick(R.id.btnConfirmPhoneNumber)
    public void onConfirmPhoneNumberClick() {
        // Each click handler closes the keyboard first and then hands the decision to the
        // presenter. None of them changes the view directly.
        PidgetUtils.closeKeyboard(activity, etPhoneNumber);
        presenter.onConfirmPhoneNumberClick();
    }

    @OnClick(R.id.btnShowVerifyPage)
    public void onShowVerifyPageClick() {
        PidgetUtils.closeKeyboard(activity, etPhoneNumber);
        presenter.onAlreadyHaveVerifyCodeClick();
    }

    @OnClick(R.id.btnConfirmVerifyCode)
    public void onConfirmVerifyCodeClick() {
        PidgetUtils.closeKeyboard(activity, etVerifyCode);
        presenter.onConfirmVerifyCodeClick();
    }

    @OnClick(R.id.btnEditPhoneNumber)
    public void onEditPhoneNumberClick() {
        PidgetUtils.closeKeyboard(activity, etPhoneNumber);
        presenter.onEditPhoneNumberClick();
    }

    @OnClick(R.id.btnReqCodeAgain)
    public void onRequestCodeAgainClick() {
        PidgetUtils.closeKeyboard(activity, etVerifyCode);
        presenter.onResendVerifyCodeClick();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
        // Moves the cursor to the end, not where setText leaves it, so further typing appends.
        etPhoneNumber.setSelection(etPhoneNumber.length());
    }

    @Override
    public String getEnteredPhoneNumber() {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void showEnterVerifyCodePage() {
        // With two children, a ViewSwitcher's showNext wraps around. Without this guard, a second
        // call would flip back to the phone page. For example, currentPage 1 stays 1 instead of
        // showing child 0.
        if (currentPage != 1) {
            viewSwitcher.showNext();
            currentPage = 1;
        }
    }

    @Override
    public void hideTimer() {
        // INVISIBLE, not GONE, so the layout keeps its space and nothing shifts when the timer
        // comes back.
        tvRemainingTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRemainingTime(String time) {
        tvRemainingTime.setVisibility(View.VISIBLE);
        tvRemainingTime.setText(time);
    }

    @Override
    public String getEnteredVerifyCode() {
        return etVerifyCode.getText().toString();
    }

    @Override
    public void setVerifyCode(String verifyCode) {
        etVerifyCode.setText(verifyCode);
        etVerifyCode.setSelection(etVerifyCode.length());
    }

    @Override
    public void showMessageLoginAttemptExceed() {
        showErrorMessage(getString(R.string.auth_err_attempt_exceed));
    }

    @Override
    public void showResendVerifyCodeButton() {
        // Both resend-button methods use a 150 ms scale animation, so showing and hiding it look
        // the same.
        AnimUtils.revealWithScaleAnimation(btnRequestCodeAgain, 150L);
    }

    @Override
    public void hideResendVerifyCodeButton() {
        AnimUtils.hideWithScaleAnimation(btnRequestCodeAgain, 150L);
    }

    @Override
    public void showEnterPhoneNumberPage() {
        // Mirrors showEnterVerifyCodePage. Calling it while already on page 0 does nothing.
        if (currentPage != 0) {
            viewSwitcher.showPrevious();
            currentPage = 0;
        }
    }

    @Override
    public void showMessageInvalidPhoneNumber() {
        showErrorMessage(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showMessageInvalidVerifyCode() {
        showErrorMessage(getString(R.string.auth_err_invalid_verifycode));
    }

    @Override
    public void showMessageSignupFailed() {
        showErrorMessage(getString(R.string.auth_err_reg_failed));
    }

    @Override
    public void showMessageSMSSendFailed() {
        showErrorMessage(getString(R.string.auth_err_sms_resend_failed));
    }

    @Override
    public void showMessageSMSSendSuccessful() {
        showSuccessMessage(getString(R.string.auth_register_successful));
    }

    @Override
    public void showMessageVerificationFailed() {
        showErrorMessage(getString(R.string.auth_err_verify_failed));
    }

    @Override
    public void showMessageVerificationSuccessful() {
        showSuccessMessage(getString(R.string.auth_verify_successful));
    }

    @Override
    public void requestSMSPermission() {
        // If READ_SMS is already granted, the presenter is called back right away, inside this
        // call. Otherwise an explanation dialog is shown, and the same callback runs only when its
        // listener reports a grant. A denial produces no call here.
        if (isPermissionGranted("android.permission.READ_SMS")) {
            presenter.onSMSPermissionGranted();
        } else {
            permissionDesc = FragmentPermissionDesc.newInstance("android.permission.READ_SMS",
                    getString(R.string.permission_title_req_sms),
                    getString(R.string.permission_desc_req_sms),
                    new FragmentPermissionDesc.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted(String permission) {
                            presenter.onSMSPermissionGranted();
                        }
                    });
            showDialogFragment(permissionDesc);
        }
    }

    @Override
    public void navigateToRequestedPage() {
        ((ActivityShowService) activity).navigateToRequestedService();
    }

    @Override
    public void showLoadingGettingTerms() {
        showLoading(getString(R.string.progress_auth_get_terms_of_use));
    }

    @Override
    public void openTermsOfUsePage(String acceptTermsOfUseUrl) {
        IntentUtils.openLinkInBrowser(activity, acceptTermsOfUseUrl, " ", " ");
    }

    @Override
    public void showMessageGetTermsFailed() {
        showErrorMessage(getString(R.string.auth_err_get_terms_of_use));
    }

    @Override
    public void startSyncUsernameService() {
        // Started on the activity's context, so the service runs on its own and is not tied to
        // this fragment.
        Intent intent = new Intent(activity, SyncService.class);
        intent.putExtra("task_id", 4);
        activity.startService(intent);
    }

    @Override
    public void showEnvironmentVulnerableMessage(String title) {
        // Both this override and hideLoading only delegate to the base fragment, so BaseFragment's
        // methods meet ViewContract.
        super.showEnvironmentVulnerableMessage(title);
    }

    @Override
    public void showLoading() {
        // The contract's no-argument loading call maps to the base version with the default
        // progress text.
        super.showLoading(getString(R.string.progress_default));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before it is dropped. currentPage goes back to 0 because a
        // newly inflated switcher starts on its first child.
        presenter.detachView();
        presenter = null;
        currentPage = 0;
    }
}

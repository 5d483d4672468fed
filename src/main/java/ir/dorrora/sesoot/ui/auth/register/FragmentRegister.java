/*
 * Shows the phone number form inside the auth container and acts as its view. On the first resume
 * it creates a presenter, which fills in the last tried number, and it sets the keyboard action to
 * Done. Tapping the confirm button, or pressing Done, which clicks that button half a second
 * later, closes the keyboard and asks the presenter to validate and register the number. The
 * verify link asks the presenter to switch screens. The presenter reports back through the
 * loading, message and phone-number methods, and it is detached when the view is destroyed.
 */
package ir.dorrora.sesoot.ui.auth.register;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;

public class FragmentRegister extends BaseFragment implements RegisterContract.ViewContract {

    /**
     * Created fresh on each first resume of a view and dropped in onDestroyView, so each view
     * lifetime gets its own presenter.
     */
    private RegisterContract.PresenterContract presenter;

    @BindView(R.id.etPhoneNumber)
    ParsiEditText etPhoneNumber;
    @BindView(R.id.fabConfirmPhone)
    FloatingActionButton fabConfirm;


    /**
     * Factory method to get new instance of {@link FragmentRegister}
     *
     * @return {@link FragmentRegister}
     */
    public static FragmentRegister newInstance() {
        return new FragmentRegister();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_auth_register, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter == null) {

            // Attaching prefills the field, so setupInputs runs after the field already holds the
            // last number.
            presenter = new PresenterRegister();
            presenter.attachView(this);

            setupInputs();
        }
    }

    /**
     * Change attributes of input views, like editText to show accurate IME keyboard action
     * <br/>
     * Action button on the keyboard of the {@link #etPhoneNumber} edittext has been changed to
     * Done / Confirm button so user can perform confirm operation by pressing this button on the
     * keyboard.
     *
     * @see #onEditTextPhoneNumberAction(int, KeyEvent)
     */
    private void setupInputs() {
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);

        fabConfirm.setBackgroundResource(R.drawable.ic_fab_confirm);
    }


    /**
     * Handle IME keyboard Done action button pressing inside {@link #etPhoneNumber}
     *
     * @param actionId See {@link EditorInfo#actionId}
     * @param event    See {@link android.view.inputmethod.InputConnection#sendKeyEvent(KeyEvent)}
     * @return true if the action was handled
     * @see #setupInputs()
     */
    @OnEditorAction(R.id.etPhoneNumber)
    boolean onEditTextPhoneNumberAction(int actionId, KeyEvent event) {
        // setImeActionLabel registered IME_ACTION_DONE as the action id, so pressing Done matches
        // here. Other actions return false and fall back to the default editor handling.
        if (actionId == etPhoneNumber.getImeActionId()) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            // The click is posted 500 ms later on the main thread, after the keyboard close
            // request, and runs the same path as a tap on the button.
            MainThreadImpl.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fabConfirm.performClick();
                }
            }, 500L);
            return true;
        }

        return false;
    }

    @OnTextChanged(value = R.id.etPhoneNumber, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void onBeforeTextChangePhoneNumber(Editable editable) {
        // Each edit clears any error shown on the field.
        etPhoneNumber.setError(null);
    }

    @OnFocusChange(R.id.etPhoneNumber)
    void onFocusPhoneNumber() {
        // The binding calls this both when the field gains focus and when it loses it; either way
        // the caret moves to the end of the text.
        etPhoneNumber.setSelection(etPhoneNumber.length());
    }

    @OnClick(R.id.fabConfirmPhone)
    void onConfirmPhoneNumberClick() {
        PidgetUtils.closeKeyboard(activity, etPhoneNumber);

        // The presenter is null before the first resume and after the view is destroyed, and a
        // click at those times only closes the keyboard.
        if (presenter != null)
            presenter.onConfirmPhoneNumberClick();
    }

    @OnClick(R.id.tv_navigate_to_verify)
    void onNavigateToVerify() {
        if (presenter != null) {
            presenter.onAlreadyHaveVerifyCodeClick();
        }
    }


    @Override
    public void showLoadingSigninUp() {
        showLoading(getString(R.string.progress_auth_signup));
    }

    @Override
    public void showMessageSmsSentSuccessfully() {
        showSuccessMessage(getString(R.string.auth_err_sms_sent_ok));
    }

    @Override
    public void setPhoneNumber(String lastPhoneNumber) {
        etPhoneNumber.setText(lastPhoneNumber);
        etPhoneNumber.setSelection(etPhoneNumber.length());
    }

    @Override
    public String getEnteredPhoneNumber() {
        // Returns the raw text; validation and formatting happen in the presenter.
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void showMessageInvalidPhoneNumber() {
        showErrorMessage(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showMessageRegisterFailed() {
        showErrorMessage(getString(R.string.auth_err_sms_resend_failed));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}

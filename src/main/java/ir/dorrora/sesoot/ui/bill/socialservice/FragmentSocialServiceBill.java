/*
 * Hosts the social service bill form, which has a bill id field, an amount field and a pay button.
 * On the first resume it creates and attaches the presenter, which can prefill both fields from
 * input params, and onDestroyView detaches and drops it. A pay click closes the keyboard and asks
 * the presenter to validate. On success the presenter calls navigateToSocialServiceBillPayment,
 * which starts the payment through PaymentManager. Typing clears field errors, and the keyboard
 * actions move focus from the bill id to the amount and close the keyboard on Done.
 */
package ir.dorrora.sesoot.ui.bill.socialservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.AnimUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentSocialServiceBill extends BaseFragment implements SocialServiceContract.ViewContract {

    /**
     * Null before the first onResume and after onDestroyView.
     */
    private PresenterSocialSeviceBill presenter;

    @BindView(R.id.etBillIdSocialService)
    ParsiEditText etBillId;
    @BindView(R.id.etAmountSocialService)
    ParsiEditText etAmount;
    @BindView(R.id.linearSocialBill)
    LinearLayout linearLayout;

    public static FragmentSocialServiceBill newInstance() {
        return new FragmentSocialServiceBill();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_social_service_bill, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check limits presenter creation and setUpViews to one run per view lifetime;
        // onDestroyView resets it, so a recreated view gets a new presenter and a new prefill.
        if (presenter == null) {
            presenter = new PresenterSocialSeviceBill();
            // attachView may call setBillId and setAmount at once, so the bound fields must exist
            // by this point.
            presenter.attachView(this);
            setUpViews();
        }
    }

    private void setUpViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.social_service_bill_title));
        // The bill id field offers Next and the amount field offers Done; the editor action
        // handlers below react to these same action ids.
        etBillId.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etBillId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etAmount.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        etAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    /*
     * UI events
     */
    @OnTextChanged(R.id.etBillIdSocialService)
    public void OnTextChangedBillId(CharSequence text) {
        // Editing a field removes any error marker left on it by a failed validation.
        etBillId.setError(null);
    }

    @OnTextChanged(R.id.etAmountSocialService)
    public void OnTextChangedAmount(CharSequence text) {
        etAmount.setError(null);
    }

    @OnEditorAction(R.id.etBillIdSocialService)
    public boolean onKeyboardActionBilld(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            etAmount.requestFocus();
            return true;
        }
        // Returning false leaves any other action to the default editor handling.
        return false;
    }

    @OnEditorAction(R.id.etAmountSocialService)
    public boolean onKeyboardActionAmount(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard is closed through both fields, since either one may hold focus.
            PidgetUtils.closeKeyboard(activity, etBillId);
            PidgetUtils.closeKeyboard(activity, etAmount);
            return true;
        }
        return false;
    }

    @OnClick(R.id.btnPay)
    public void onPayButtonClick() {
        // The keyboard closes before validation so that error messages and the payment screen are
        // not hidden behind it.
        PidgetUtils.closeKeyboard(activity, etBillId);
        PidgetUtils.closeKeyboard(activity, etAmount);
        presenter.onPaymentClick();
    }

    /*
     * ViewContract implementation
     */
    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_social_service_validating));
    }

    @Override
    public void showBillIdInvalidError() {
        showError(getString(R.string.social_service_err_bill_id));
        // Focus moves to the field that failed so the user can correct it straight away.
        etBillId.requestFocus();
    }

    @Override
    public void showAmountInvalidError() {
        showError(getString(R.string.social_service_err_amount));
        etAmount.requestFocus();
    }

    @Override
    public void showBillIdAndAmountMismatchError() {
        // No field gets focus, since the mismatch may lie in either value.
        showError(getString(R.string.social_service_err_mismatch));
    }

    @Override
    public String getEnteredBillId() {
        return etBillId.getText().toString();
    }

    @Override
    public String getEnteredAmount() {
        return etAmount.getText().toString();
    }

    @Override
    public void setBillId(String id) {
        etBillId.setText(id);
        // Moves the cursor to the end of the text that was just set.
        etBillId.setSelection(etBillId.getText().length());
    }

    @Override
    public void setAmount(String amount) {
        etAmount.setText(amount);
        etAmount.setSelection(etAmount.getText().length());
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> inputParams) {
        showPaymentReceipt(inputParams);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onResume ever created the presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void navigateToSocialServiceBillPayment(String billId, String amount, PaymentManager.OnPaymentResultListener listener) {
        // The presenter calls this once validation passes, forwarding its result listener to
        // PaymentManager unchanged.
        PaymentManager.startSocialServiceBillPayment(activity, billId, amount, listener);
    }

    @Override
    public void navigateToBillPayment(String billId, String paymentId, PaymentManager.OnPaymentResultListener listener) {
        //ignore
    }
}

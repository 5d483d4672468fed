/*
 * Runs a screen where the user types or picks a phone number, asks for its SIM balance, and sees
 * the mid-term and end-term amounts with buttons to pay them. Each user event is forwarded to a
 * SimBalanceContract presenter, and the presenter answers through the ViewContract methods here:
 * it sets amounts, shows errors and starts payments. The presenter is created and attached in the
 * first onResume that finds it null, and detached and dropped in onDestroyView, so each view
 * hierarchy gets its own presenter. A contact picked from the system picker comes back through
 * onActivityResult with request code 1. If no presenter exists yet, that contact is held in the
 * pending fields until the next onResume.
 */
package ir.dorrora.sesoot.ui.bill.simbalance;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentSimBalance extends BaseFragment implements SimBalanceContract.ViewContract {

    @BindView(R.id.linearSimBalance)
    LinearLayout linearLayout;

    @BindView(R.id.editTextPhoneNumber)
    ParsiEditText etPhoneNumber;

    @BindView(R.id.imgClearPhoneNumber)
    AppCompatImageView imgClearPhoneNumber;

    @BindView(R.id.imgSelectSelfNumber)
    AppCompatImageView imgSelectSelfNumber;

    @BindView(R.id.btnGetBalance)
    ParsiButton btnGetBalance;

    @BindView(R.id.tvMidTermPhoneNumber)
    ParsiTextView tvMidTermPhoneNumber;

    @BindView(R.id.tvMidTermAmount)
    ParsiTextView tvMidTermAmount;

    @BindView(R.id.tvEndTermPhoneNumber)
    ParsiTextView tvEndTermPhoneNumber;

    @BindView(R.id.tvEndTermAmount)
    ParsiTextView tvEndTermAmount;

    @BindView(R.id.imgSelectNumber)
    AppCompatImageView imgSelectNumber;

    @BindView(R.id.linearChargeHeader)
    LinearLayout linearChargeHeader;

    @BindView(R.id.linearMidTerm)
    LinearLayout linearMidTerm;

    @BindView(R.id.linearEndTerm)
    LinearLayout linearEndTerm;

    @BindView(R.id.btnPayEndTerm)
    ParsiButton btnPayEndTerm;

    /**
     * Null until the first onResume and again after onDestroyView; a non-null value also means
     * initViews has run for the current views.
     */
    private SimBalanceContract.PresenterContract presenter;

    /**
     * A contact picked before the presenter exists, handed to it by the next onResume.
     */
    private boolean hasPendingContact;
    /**
     * Number and name of the held contact; they are read only while hasPendingContact is true and
     * are cleared once delivered.
     */
    private String pendingContactNumber;
    private String pendingContactName;

    /**
     * Takes no arguments and sets no Bundle, so the screen always starts empty.
     */
    public static FragmentSimBalance newInstance() {
        return new FragmentSimBalance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inherited from BaseFragment and is assigned here rather than declared.
        rootView = inflater.inflate(R.layout.frg_sim_balance, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creating the presenter here rather than in onCreateView means initViews runs once per
        // presenter. After onDestroyView nulls it, the next resume builds a fresh one for the new
        // views.
        if (presenter == null) {
            presenter = new PresenterSimBalance();
            presenter.attachView(this);
            initViews();
        }

        // The presenter is attached above before the held contact is delivered. The flag is
        // cleared first, so a contact is delivered at most once even across later resumes.
        if (hasPendingContact) {
            hasPendingContact = false;
            presenter.onNewContactSelected(pendingContactNumber, pendingContactName);
            pendingContactNumber = null;
            pendingContactName = null;
        }
    }

    private void initViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.simbalance_page_title));
        // Gives the keyboard a Done action, which onPhoneNumberAction catches to close the
        // keyboard.
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhoneNumber.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    @OnEditorAction(R.id.editTextPhoneNumber)
    public boolean onPhoneNumberAction(int actionID) {
        // Returning true consumes Done; any other action returns false and keeps its default
        // handling.
        if (actionID == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etPhoneNumber);
            return true;
        }
        return false;
    }

    @OnClick(R.id.btnPayMidTerm)
    public void onPayMidTermClick() {
        presenter.onMidTermPaymentClick();
    }

    @OnClick(R.id.btnPayEndTerm)
    public void onPayEndTermClick() {
        presenter.onEndTermPaymentClick();
    }

    @OnClick(R.id.btnGetBalance)
    public void onGetBalance() {
        // The keyboard is closed before the presenter runs; the presenter reads the number back
        // through getEnteredPhoneNumber.
        PidgetUtils.closeKeyboard(activity, etPhoneNumber);
        presenter.onGetSimBalanceClick();
    }

    @OnClick(R.id.imgSelectNumber)
    public void onSelectFromNumberClick() {
        presenter.onSelectFromContactsClick();
    }

    @OnClick(R.id.imgSelectSelfNumber)
    public void onSelectSelfNumberClick() {
        presenter.onSelectSelfNumberClick();
    }

    @OnClick(R.id.imgClearPhoneNumber)
    public void onClearPhoneNumberClick() {
        presenter.onClearPhoneNumberClick();
        // Hides both result rows so amounts shown for the previous number do not stay on screen
        // after clearing.
        linearMidTerm.setVisibility(View.GONE);
        linearEndTerm.setVisibility(View.GONE);
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    protected void onPhoneNumberTextChanged() {
        etPhoneNumber.setError(null);
    }

    @OnTextChanged(R.id.editTextPhoneNumber)
    public void OnTextChangedPhoneNumber(CharSequence charSequence) {
        // Both text-change handlers run on every edit, with onPhoneNumberTextChanged first. The
        // clear icon shows only for non-empty text, and it is revealed only when not already
        // visible so the animation does not replay on each keystroke.
        etPhoneNumber.setError(null);
        if (charSequence == null || TextUtils.isEmpty(charSequence.toString())) {
            AnimUtils.hideWithScaleAnimation(imgClearPhoneNumber, 150L);
        } else {
            if (imgClearPhoneNumber.getVisibility() != View.VISIBLE) {
                AnimUtils.revealWithScaleAnimation(imgClearPhoneNumber, 150L);
            }
        }
    }

    @Override
    public void showLoading() {
        // Supplies this screen's progress message to the shared loading display.
        super.showLoading(getString(R.string.progress_sim_balance));
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentResult) {
        showPaymentReceipt(paymentResult);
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
    public void setMidTermAmount(String midTermAmount) {
        linearMidTerm.setVisibility(View.VISIBLE);
        // Appends a space and the rial label, so "12000" becomes "12000 " followed by that label,
        // and makes the mid-term row visible.
        tvMidTermAmount.setText(midTermAmount + " " + getString(R.string.pay_rial));
    }


    @Override
    public void setEndTermAmount(String endTermAmount) {
        // An exact string match: only "0" makes the pay button INVISIBLE, which keeps its space in
        // the layout, while the row and amount still show. A value like "00" counts as non-zero,
        // and endTermAmount must not be null.
        if (!endTermAmount.equals("0")) {
            linearEndTerm.setVisibility(View.VISIBLE);
            btnPayEndTerm.setVisibility(View.VISIBLE);
            tvEndTermAmount.setText(endTermAmount + " " + getString(R.string.pay_rial));
        } else if (endTermAmount.equals("0")) {
            linearEndTerm.setVisibility(View.VISIBLE);
            btnPayEndTerm.setVisibility(View.INVISIBLE);
            tvEndTermAmount.setText(endTermAmount + " " + getString(R.string.pay_rial));
        }
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        etPhoneNumber.setText(phoneNumber);
        // Moves the cursor to the end so further typing continues after the number that was set.
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    @Override
    public void showSimcardNotSupportedError() {
        showErrorMessage(getString(R.string.simbalance_err_notsupported));
    }

    @Override
    public void showInvalidNumberError() {
        showError(getString(R.string.auth_err_msisdn_invalid));
    }

    @Override
    public void showBillDataEmptyError() {
        showErrorMessage(getString(R.string.simbalance_err_billdata_empty));
    }


    @Override
    public void showBillDataInvalidError() {
        showError(getString(R.string.simbalance_err_billdata_invalid));
    }

    @Override
    public void updateCurrentMsisdn(String msisdn) {
        // Both row headers get their label plus the number, so the amounts shown are tied to the
        // msisdn they belong to.
        tvMidTermPhoneNumber.setText(getString(R.string.simbalance_midterm_balance) + " " + msisdn);
        tvEndTermPhoneNumber.setText(getString(R.string.simbalance_endterm_balance) + " " + msisdn);
    }

    @Override
    public void showGetBalanceError() {
        showError(getString(R.string.simabalance_err_getbalance));

    }


    @Override
    public String getEnteredPhoneNumber() {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void openContactPicker() {
        // Request code 1 must match the check in onActivityResult, or the picked contact is
        // ignored.
        IntentUtils.openContactPicker(activity, 1);
    }

    @Override
    public void showMessageContactNameSelected(String contactName) {
        showSuccessMessage(getString(R.string.charge_contact_name_selected, contactName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes and cancelled picks fall through with no effect.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri uri = data.getData();

                // A null projection returns every column; only the first row's NUMBER and
                // DISPLAY_NAME are read from it.
                cursor = activity.getContentResolver().query(uri, null,
                        null, null, null);

                if (cursor != null) {
                    cursor.moveToFirst();

                    String number = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    cursor.close();


                    // The presenter can be null when the result arrives before onResume has
                    // re-created it. In that case the contact is held for onResume to deliver.
                    if (presenter != null) {
                        presenter.onNewContactSelected(number, name);
                    }
                    else {
                        pendingContactNumber = number;
                        pendingContactName = name;
                        hasPendingContact = true;
                    }
                }
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching before dropping the reference keeps the old presenter from calling into the
        // destroyed views.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void navigateToBillPayment(String billId, String paymentId,
                                      PaymentManager.OnPaymentResultListener paymentResultListener) {
        // The listener comes from the presenter and is passed through unchanged, so PaymentManager
        // reports the result straight to it.
        PaymentManager.startBillPayment(activity, billId, paymentId, paymentResultListener);
    }

    @Override
    public void navigateToSocialServiceBillPayment(String billId, String paymentId,
                                                   PaymentManager.OnPaymentResultListener paymentResultListener) {

    }
}

/*
 * Shows the form where the user types or picks a bank card and enters its PIN2, CVV2 and expiry
 * date, and passes user actions to a PresenterEnterCredentials created on the first onResume.
 * Listeners are wired in setupViews and through the bound handlers onEditorInfo and onViewClicked.
 * Some actions change a field locally, such as clearing or masking, and the rest call the
 * presenter, which answers through the ViewContract methods below. The presenter field is the
 * state everything shares: it is null before the first resume and after onDestroyView, so a new
 * view gets set up and attached again on its next resume.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercredentials;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.moneytransfer.transfer.FragmentSupportedBanks;
import ir.dorrora.sesoot.ui.widgets.AdapterInboundCardSuggestion;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.ImageUtils;

import java.util.ArrayList;

public class FragmentEnterCredentials extends BaseFragment implements EnterCredentialsContract.ViewContract {

    /**
     * Null until onResume attaches a presenter and again after onDestroyView; onResume uses that
     * null check to run setup only once per view.
     */
    private EnterCredentialsContract.PresenterContract presenter;
    private Runnable pendingCallback;
    private boolean destroyed = false;

    @BindView(R.id.linearEnterInboundCard)
    LinearLayout linearLayout;

    @BindView(R.id.swipeRefreshEnterinbound)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ti_card)
    TextInputLayout tiCardNumber;

    @BindView(R.id.imgCardLogo)
    AppCompatImageView imgCardLogo;

    @BindView(R.id.etCardNumber)
    AppCompatAutoCompleteTextView etCardNumber;

    @BindView(R.id.imgClearCard)
    AppCompatImageView imgClearCard;

    @BindView(R.id.imgPin2Unlock)
    AppCompatImageView imgPin2Unlock;

    @BindView(R.id.etPin2)
    ParsiEditText etPin2;

    @BindView(R.id.imgClearPin2)
    AppCompatImageView imgClearPin2;

    @BindView(R.id.imgCvv2)
    AppCompatImageView imgCvv2;

    @BindView(R.id.etCvv2)
    ParsiEditText etCvv2;

    @BindView(R.id.imgClearCvv)
    AppCompatImageView imgClearCvv;

    @BindView(R.id.etExpDate)
    ParsiEditText etExpDate;


    public static FragmentEnterCredentials newInstance() {
        return new FragmentEnterCredentials();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is stored in the inherited rootView field as well as being returned.
        rootView = inflater.inflate(R.layout.frg_moneytransfer_enter_inbound_card, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps a return to this screen from adding the text watchers and listeners
        // a second time, which would otherwise fire the presenter twice per edit.
        if (presenter == null) {
            setupViews();
            // Views are set up before attachView, so any call the presenter makes into the view on
            // attach finds the listeners and fields ready.
            presenter = new PresenterEnterCredentials();
            presenter.attachView(this);
        }
    }

    private void setupViews() {

        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.moneytransfer_page_title));

        // TextView calls watchers in the order they were added, so on each edit this formatter
        // runs before the logo watcher below.
        etCardNumber.addTextChangedListener(new BankCardTextWatcher(etCardNumber, 16));

        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts every character left in the field, including anything the
                // formatter inserted; with 5 characters the generic card icon is restored, and
                // from the 6th on every edit, even one that shortens the text, calls the
                // presenter.
                if (etCardNumber.getText().length() >= 6)
                    presenter.onCardTextChanged();
                else
                    imgCardLogo.setImageResource(R.drawable.ic_card);
            }
        });
        // Next actions on card number, PIN2 and CVV2 drive the focus chain handled in
        // onEditorInfo.
        etCardNumber.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etCardNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        etCardNumber.setTypeface(ParsiTypeface.getInstance().getRegular());
        tiCardNumber.setTypeface(ParsiTypeface.getInstance().getRegular());

        // PIN2 and CVV2 start empty every time the views are set up.
        etPin2.setText("");
        etPin2.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etPin2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etCvv2.setText("");
        etCvv2.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etCvv2.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // setup swipe refresh

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, so a swipe only triggers the reload and leaves
                // no indicator running.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadCardDataClick();
            }
        });
    }

    @OnEditorAction({R.id.etCardNumber, R.id.etPin2, R.id.etCvv2})
    public boolean onEditorInfo(int action, EditText editText) {
        switch (editText.getId()) {
            case R.id.etCardNumber:
                etPin2.requestFocus();
                break;
            case R.id.etPin2:
                etCvv2.requestFocus();
                break;
            case R.id.etCvv2:
                presenter.onSelectExpireDateClick();
                PidgetUtils.closeKeyboard(activity, etCvv2);
                break;
        }
        return true;
    }

    @OnClick({R.id.imgClearCard, R.id.imgClearPin2, R.id.imgPin2Unlock, R.id.btnSearch, R.id.imgClearCvv,
            R.id.imgCvv2, R.id.etExpDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgClearCard:
                presenter.onClearCardNumberClick();
                break;
            case R.id.imgClearPin2:
                etPin2.setText("");
                break;
            case R.id.imgClearCvv:
                etCvv2.setText("");
                break;
            case R.id.btnSearch:
                // The keyboard is closed before confirming, so whatever the presenter shows next
                // is not covered by it.
                PidgetUtils.closeKeyboard(activity, etExpDate);
                presenter.onConfirmInboundCardDataClick();
                break;
            case R.id.imgPin2Unlock:
                togglePin2Visibility();
                break;
            case R.id.imgCvv2:
                toggleCvv2Visibility();
                break;
            case R.id.etExpDate:
                presenter.onSelectExpireDateClick();
                break;
        }
    }


    @Override
    public void showLoadingMakingCardInquiry() {
        showLoading(getString(R.string.progress_card_making_inquiry));
    }


    @Override
    public void showMessageInquiryFailed(String bankName) {
        // The bank name is appended on its own line after the localized text, and the message goes
        // through DisplayUtils rather than showError.
        String message = getString(R.string.moneytransfer_err_inquiry_failed) + "\n" + bankName;
        DisplayUtils.showErrorMessage(activity, message, 20000L);
    }


    @Override
    public void showCardBankLogoOriginal(String url) {
        // Clears any black-and-white filter left by showCardBankLogoDisabled, since both methods
        // draw into the same image view.
        imgCardLogo.setColorFilter(null);
        // The generic card drawable passed with the URL is the same icon the text watcher restores
        // below six characters.
        ImageLoader.getInstance().loadRemoteImage(url, imgCardLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
    }

    @Override
    public void showCardBankLogoDisabled(String url) {
        // The filter is applied before loading, so the new logo appears greyed.
        ImageUtils.getInstance().setBlackAndWhiteColorFilter(imgCardLogo);
        ImageLoader.getInstance().loadRemoteImage(url, imgCardLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
    }

    @Override
    public void startBankLogosAnimation(ArrayList<ResponseGetSupportedBanks.Bank> banks) {

    }


    @Override
    public void setPin2(String pin2) {
        etPin2.setText(pin2);
    }

    @Override
    public void setCvv2(String cvv2) {
        etCvv2.setText(cvv2);
    }


    private void togglePin2Visibility() {
        // A null transformation method means PIN2 is shown as plain text, so this branch masks it
        // and shows the lock icon, while the else branch unmasks it and shows the unlock icon.
        if (etPin2.getTransformationMethod() == null) {
            etPin2.setTransformationMethod(new PasswordTransformationMethod());
            imgPin2Unlock.setImageResource(R.drawable.ic_pin_lock);
        } else {
            etPin2.setTransformationMethod(null);
            imgPin2Unlock.setImageResource(R.drawable.ic_pin_unlock);
        }
        // Moves the cursor back to the end of the text after the switch.
        etPin2.setSelection(etPin2.length());
    }

    private void toggleCvv2Visibility() {
        // Same toggle as for PIN2; only the order of icon and transformation differs.
        if (etCvv2.getTransformationMethod() == null) {
            imgCvv2.setImageResource(R.drawable.ic_pin_lock);
            etCvv2.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            imgCvv2.setImageResource(R.drawable.ic_pin_unlock);
            etCvv2.setTransformationMethod(null);
        }
        etCvv2.setSelection(etCvv2.length());
    }


    @Override
    public void showCardsList(ArrayList<InboundCard> cards) {
        // Animates the form, then installs the saved cards as suggestions for the card field.
        // Picking a card hands it to presenter.onCardSelected and closes the dropdown, and each
        // call replaces the previous adapter and touch listener.
        AnimUtils.setFallDownMotion(activity, linearLayout);
        etCardNumber.setTypeface(ParsiTypeface.getInstance().getRegular());
        AdapterInboundCardSuggestion adapterSuggestion = new AdapterInboundCardSuggestion(cards,
                new AdapterInboundCardSuggestion.OnInboundCardSelectionListener() {
                    @Override
                    public void onInboundcardSelected(InboundCard card) {
                        presenter.onCardSelected(card);
                        etCardNumber.dismissDropDown();
                    }
                });
        etCardNumber.setAdapter(adapterSuggestion);
        etCardNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch opens the list; returning false lets the field still handle the
                // touch for focus and cursor placement.
                etCardNumber.showDropDown();
                return false;
            }
        });
    }

    @Override
    public void showAllSupportedBanks(ArrayList<ResponseGetSupportedBanks.Bank> banks) {
        showDialogFragment(FragmentSupportedBanks.newInstance(banks));
    }


    @Override
    public void showLoadingGetCards() {
        showLoading(getString(R.string.progress_moneytransfer_get_mycards));
    }


    @Override
    public String getCardNumber() {
        // Returns the text exactly as shown, including any separators the formatter added.
        return etCardNumber.getText().toString();
    }

    @Override
    public void setCardNumber(String cardNumber) {
        // setText also runs both text watchers, so a chosen card goes through the same
        // six-character logo check; dismissDropDown then closes any suggestion list the new text
        // opened.
        etCardNumber.setText(cardNumber);
        etCardNumber.dismissDropDown();
    }

    @Override
    public String getPin2() {
        return etPin2.getText().toString();
    }

    @Override
    public String getCvv2() {
        return etCvv2.getText().toString();
    }

    @Override
    public String getExpireDate() {
        return etExpDate.getText().toString();
    }


    @Override
    public void showMessageInboundCardNotSupported(String bankName) {
        // bankName fills the format argument of the localized string.
        showError(getString(R.string.moneytransfer_err_card_not_supportted, bankName));
    }

    @Override
    public void showMessageInvalidCardNumber() {
        showError(getString(R.string.balance_err_invalid_card));
    }

    @Override
    public void setExpireDate(String expDate) {
        etExpDate.setText(expDate);
    }

    @Override
    public void showExpireDateSelecDialog(int selectedYear, int selectedMonth) {
        showDialogFragment(FragmentSelectExpireDate.newInstance(selectedYear, selectedMonth,
                new FragmentSelectExpireDate.OnExpDateSelectionListener() {
                    @Override
                    public void onExpSelected(int year, int month) {
                        presenter.onExpDateSelected(year, month);
                    }
                }));
    }

    @Override
    public void showMessageGetCardFailed() {
        showError(getString(R.string.moneytransfer_err_load_mycards));
    }


    @Override
    public void showMessageInvalidPin2() {
        showError(getString(R.string.balance_err_pin2_length));
        // Focus moves to the failing field so the user can correct it straight away.
        etPin2.requestFocus();
    }

    @Override
    public void showMessageInvalidCvv2() {
        showError(getString(R.string.balance_err_cvv2_not_entered));
        etCvv2.requestFocus();
    }

    @Override
    public void showMessageInvalidExpireDate() {
        showError(getString(R.string.balance_err_exp_not_entered));
        // performClick runs the click listener bound to etExpDate, which reaches onViewClicked and
        // reopens the picker through the presenter.
        etExpDate.performClick();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        pendingCallback = null;
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

    }
}

/*
 * Collects a card number and starts its registration through a payment flow. The field is
 * formatted as it is typed, and both the keyboard Done action and the register button send the
 * click to a PresenterRegisterSepCard, which validates the number and calls back the message
 * methods here or hands off to PaymentManager. Views are set up and a fresh presenter is made only
 * when none is held; attaching may prefill the number from input params. onDestroyView detaches
 * and drops the presenter, so the next onResume sets up again.
 */
package ir.dorrora.sesoot.ui.sepcard.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.TextFormatUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentSepcardRegister extends BaseFragment implements RegisterSepCardContract.ViewContract {

    @BindView(R.id.etSepcard)
    ParsiEditText etSepcard;
    @BindView(R.id.imgSecardIcon)
    AppCompatImageView imgSepcard;

    private RegisterSepCardContract.PresenterContract presenter;

    public static FragmentSepcardRegister newInstance() {
        return new FragmentSepcardRegister();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_sepcard_register, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup stays inside this check because addTextChangedListener adds another watcher on
        // each call; running it on every resume would stack formatters on the field.
        if (presenter == null) {
            setupViews();
            presenter = new PresenterRegisterSepCard();
            presenter.attachView(this);
        }
    }

    private void setupViews() {
        PresenterAtlantis.getInstance()
                .updatePageTitle(getString(R.string.sepcard_title));

        // Turns the keyboard's action key into Done so the Done action can submit the form.
        etSepcard.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        etSepcard.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etSepcard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the field keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PidgetUtils.closeKeyboard(activity, etSepcard);
                    presenter.onRegisterCardClick();
                    return true;
                }
                return false;
            }
        });

        // BankCardTextWatcher reformats the field while typing; getEnteredCardNumber strips its
        // separators again before the presenter sees the number.
        etSepcard.addTextChangedListener(new BankCardTextWatcher(etSepcard, 16));
        ImageLoader.getInstance()
                .loadLocalImage(R.drawable.sepcard_onboarding_two, imgSepcard);
    }

    @OnClick(R.id.btnRegisterSepcard)
    void onRegisterSepcardClick() {
        // Goes through the same presenter method as the keyboard Done action, so both paths
        // validate alike.
        presenter.onRegisterCardClick();
        PidgetUtils.closeKeyboard(activity, etSepcard);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showMessageCardEmpty() {
        showErrorMessage(getString(R.string.sepcard_err_emptycard));
    }

    @Override
    public void showMessageInvalidCardNumber() {
        showErrorMessage(getString(R.string.sepcard_err_invalid));
    }

    @Override
    public void showMessageCardRegisterSuccessful() {
        showSuccessMessage(getString(R.string.sepcard_err_register_successful));
    }

    @Override
    public void showMessageCardRegisterFailed(String message) {
        // The blank line sets the fixed failure text apart from the detail, such as the reference
        // pair "123-456" the presenter builds.
        showErrorMessage(getString(R.string.sepcard_err_register_failed) + "\r\n\r\n" + message);
    }

    @Override
    public String getEnteredCardNumber() {
        // The text passes through TextFormatUtils.removeSeparatorCardNumber before the presenter
        // converts digits to US locale and validates them.
        return TextFormatUtils.removeSeparatorCardNumber(etSepcard.getText()
                .toString());
    }

    @Override
    public void navigateToRegisterSepCard(String cardNumber, String amount,
                                             PaymentManager.OnPaymentResultListener resultListener) {
        PaymentManager.startSepcardRegisterProcess(activity, cardNumber, amount, resultListener);
    }

    @Override
    public void setCardNumber(String cardNumber) {
        etSepcard.setText(cardNumber);
        // Moves the cursor to the end of the prefilled number so typing continues after it.
        etSepcard.setSelection(etSepcard.getText()
                .length());
    }

    @Override
    public void showFailedPaymentMessage() {
        // Delegates to BaseFragment's failed-payment message.
        showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        showPaymentSecurityCompromised();
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> serializableHashMap) {
    }
}

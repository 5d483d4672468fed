/*
 * Registers a card by validating the entered number, checking the environment and asking the view
 * to start a payment of amount "1000" with a result listener. The cardNumber field is shared:
 * validation writes it, the click path rewrites it, and onRegistrationSuccess later stores it. A
 * successful payment, or a failure with reference "-15", subscribes to the topic, then on the main
 * thread marks the card registered, stores it and tells the menu presenter, which swaps this
 * screen for balance. Other failures show a message with the reference numbers, and every callback
 * checks for a detached view.
 */
package ir.dorrora.sesoot.ui.sepcard.register;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.sepcard.menu.PresenterSepcardMenu;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterRegisterSepCard implements RegisterSepCardContract.PresenterContract {

    private RegisterSepCardContract.ViewContract view;
    /**
     * Starts empty and holds the last validated number, which onRegistrationSuccess reads later.
     */
    private String cardNumber = "";
    private HashMap<Serializable, Serializable> inputParams;

    @Override
    public boolean isAllowedToProceed() {
        // Needs an attached view, because a failed environment check shows its report through the
        // view before returning false.
        if (AppDataManager.getInstance()
                .checkEnvironment()) {
            return true;
        } else {
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance()
                    .getCheckEnvironmentReport());
            return false;
        }
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (RegisterSepCardContract.ViewContract) view;
        // Input params are read once here and used only to prefill the card number.
        this.inputParams = this.view.getInputParams();
        populateCardNumber();
    }

    private void populateCardNumber() {
        // Null or empty params leave the field untouched.
        if (inputParams == null || inputParams.size() == 0) {
            return;
        }

        if (inputParams.containsKey(RegisterSepCardContract.KEY_CARD_NUMBER)) {
            // The stored value is cast to String, so a value of another type throws
            // ClassCastException.
            String cardNumber = (String) inputParams.get(RegisterSepCardContract.KEY_CARD_NUMBER);
            view.setCardNumber(cardNumber);
        }
    }

    @Override
    public void onCardNumberTextChanged() {
    }

    @Override
    public void onRegisterCardClick() {
        // Short-circuit order means the environment check runs only after the input is valid, and
        // only valid input starts a payment.
        if (validateCardInput() && isAllowedToProceed()) {
            cardNumber = ValidationUtils.convertToLocaleUS(view.getEnteredCardNumber());
            view.navigateToRegisterSepCard(cardNumber, "1000", new PaymentManager.OnPaymentResultListener() {
                @Override
                public void onPaymentSuccessful(HashMap<String, String> paymentInfo) {
                    // The payment result can arrive after the fragment detached, so each view call
                    // is guarded.
                    if (view != null) {
                        view.showMessageCardRegisterSuccessful();
                    }

                    IntentUtils.subscribeToFirebaseTopic("sepcard_users");
                    onRegistrationSuccess();
                }

                @Override
                public void onPaymentFailed(HashMap<String, String> paymentInfo) {
                    try {
                        // The failure detail joins both references, e.g. "123" and "456" give
                        // "123-456"; a missing merchant reference gives "123-null".
                        String refNum = paymentInfo.get("user_ref_num");
                        String user_ref_num =
                                refNum + "-" + paymentInfo.get("merchant_ref_num");

                        // An empty or "NA" user reference is always a plain failure.
                        if (!TextUtils.isEmpty(refNum) && !refNum.equals("NA")) {
                            // a reference number of -15 is treated as a successful registration
                            if (refNum.equals("-15")) {
                                if (view != null) {
                                    view.showMessageCardRegisterSuccessful();
                                }

                                IntentUtils.subscribeToFirebaseTopic("sepcard_users");
                                onRegistrationSuccess();
                            } else {
                                if (view != null) {
                                    view.showMessageCardRegisterFailed(user_ref_num);
                                }
                            }
                        } else {
                            if (view != null) {
                                view.showMessageCardRegisterFailed(user_ref_num);
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception, such as a null paymentInfo, ends as a failure message
                        // built from the exception's message.
                        if (view != null) {
                            view.showMessageCardRegisterFailed(ex.getMessage());
                        }
                    }

                }

                @Override
                public void onPaymentSecurityCompromised() {
                    if (view != null) {
                        view.showPaymentSecurityCompromisedMessage();
                    }
                }
            });
        }
    }

    private void onRegistrationSuccess() {
        // Posting runs the flag write, card store and menu callback on the main thread, where the
        // menu presenter replaces this screen with the balance screen.
        MainThreadImpl.getInstance()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        AppDataManager.getInstance()
                                .setHasRegisteredSepCard();
                        // Kept for the balance page's top-up, which sends money to this card.
                        AppDataManager.getInstance()
                                .setSepcardPAN(cardNumber);
                        PresenterSepcardMenu.getInstance().onSepcardRegisterSuccessful();
                    }
                });
    }

    @Override
    public void onPaymentClick() {
    }

    private boolean validateCardInput() {
        // Reads and converts the number afresh on each click, so edits after a failed try are
        // seen.
        cardNumber = ValidationUtils.convertToLocaleUS(view.getEnteredCardNumber());

        if (TextUtils.isEmpty(cardNumber)) {
            view.showMessageCardEmpty();
            return false;
        }

        // A number must pass ValidationUtils.validateCardNumber and also start with the fixed
        // prefix below; either failure shows the same invalid-number message.
        if (!ValidationUtils.validateCardNumber(cardNumber) || !isValidBankPrefix()) {
            view.showMessageInvalidCardNumber();
            return false;
        }

        return true;
    }

    private boolean isValidBankPrefix() {
        // Reads the cardNumber field, so it must run after validateCardInput has set it.
        return cardNumber.startsWith("6219864");
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}

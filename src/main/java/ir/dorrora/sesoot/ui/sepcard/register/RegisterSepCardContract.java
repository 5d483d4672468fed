/*
 * Pairs the card registration view and presenter: the view supplies the entered number, shows the
 * outcome messages and starts the payment flow, while the presenter takes clicks and text changes.
 * KEY_CARD_NUMBER names the input param that prefills the field.
 */
package ir.dorrora.sesoot.ui.sepcard.register;

import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractPaymentContract;

public interface RegisterSepCardContract {

    /**
     * Key looked up in the view's input params on attach; its value must be a String card number.
     */
    String KEY_CARD_NUMBER = "key_card_number";

    interface ViewContract extends AbstractPaymentContract.BaseView {
        void showMessageCardEmpty();

        void showMessageInvalidCardNumber();

        void showMessageCardRegisterSuccessful();

        void showMessageCardRegisterFailed(String message);

        String getEnteredCardNumber();

        /**
         * The amount is passed as text, as in the presenter's "1000", and results come back
         * through the given listener.
         */
        void navigateToRegisterSepCard(String cardNumber, String amount, PaymentManager.OnPaymentResultListener onPaymentResultListener);

        void setCardNumber(String cardNumber);
    }

    interface PresenterContract extends AbstractPaymentContract.BasePresenter {
        void onCardNumberTextChanged();

        void onRegisterCardClick();

    }
}

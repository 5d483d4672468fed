/*
 * Payment layer over AbstractContract: views gain receipt, failure and security-compromised
 * messages, and presenters gain onPaymentClick.
 */
package ir.dorrora.sesoot.ui.base.contract;

import java.io.Serializable;
import java.util.HashMap;

public interface AbstractPaymentContract extends AbstractContract {
    interface BaseView extends AbstractContract.BaseView {

        /**
         * Receipt details arrive in the same Serializable map type that getInputParams returns.
         */
        void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> receiptParams);

        void showFailedPaymentMessage();

        void showPaymentSecurityCompromisedMessage();
    }

    interface BasePresenter extends AbstractContract.BasePresenter {
        void onPaymentClick();
    }
}

/*
 * MCI internet contract: the view navigates to package payment with phone number, package, client
 * cost and a result listener.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractMciInternetPayingContract {

    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToMciInternetPayment(String phoneNumber, String internetPackage, String clientCost, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

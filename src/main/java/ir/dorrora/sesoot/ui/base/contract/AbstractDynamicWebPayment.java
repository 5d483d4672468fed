/*
 * Generic web payment contract: the view navigates to paymentWebUrl with a method, a parameter
 * string and a result listener.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractDynamicWebPayment {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToPayment(String paymentWebUrl, String paymentMethod, String paymentParams, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

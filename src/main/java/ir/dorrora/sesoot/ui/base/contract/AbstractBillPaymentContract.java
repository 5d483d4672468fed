/*
 * Bill payment contract: the view adds two navigation calls, one for an ordinary bill and one for
 * a social-service bill, and each takes a payment result listener.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractBillPaymentContract extends AbstractPaymentContract {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToBillPayment(String billData, String billPaymentId, PaymentManager.OnPaymentResultListener listener);

        void navigateToSocialServiceBillPayment(String price, String paymentId, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

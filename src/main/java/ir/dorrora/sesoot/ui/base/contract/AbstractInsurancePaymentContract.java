/*
 * Extends the shared payment contract for insurance: the presenter adds nothing, and the view adds
 * a call starting an insurance payment.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractInsurancePaymentContract {
    interface BasePresenter extends AbstractPaymentContract.BasePresenter {

    }

    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToInsurancePayment(String mpin, String paymentParam, String resNum, PaymentManager.OnPaymentResultListener listener);
    }
}

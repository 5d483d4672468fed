/*
 * Charge payment contract: the view gains one navigation call taking phone number, amount,
 * operator, tariff type and a payment result listener.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractChargePaymentContract extends AbstractPaymentContract {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToChargePayment(String phoneNumber, String amount, String cellularOperator, String tariffType, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

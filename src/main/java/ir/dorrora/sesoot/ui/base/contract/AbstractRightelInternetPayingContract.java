/*
 * Rightel internet contract: the view navigates with tariff id, user id, price and a result
 * listener.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractRightelInternetPayingContract {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToRightelInternetPayment(String tariffId, String userId, String price, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

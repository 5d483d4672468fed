/*
 * Charity payment contract; the outer interface extends nothing, and only its nested view and
 * presenter extend the payment ones.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractCharityPaymentContract {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToCharityPayment(String charityId, String amount, String description, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

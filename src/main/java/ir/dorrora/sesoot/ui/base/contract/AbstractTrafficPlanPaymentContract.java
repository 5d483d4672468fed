/*
 * Traffic plan contract; it declares no presenter of its own, so its BasePresenter is the one
 * inherited from AbstractPaymentContract.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractTrafficPlanPaymentContract extends AbstractPaymentContract {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToTrafficPlanPayment(String title, String subtitle, String info, PaymentManager.OnPaymentResultListener listener);
    }
}

/*
 * MTN internet contract: the view offers two navigation calls, one for 3G/4G packages by category
 * and one for GPRS by tariff and kind.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractMtnInternetPayingContract {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateTo3G4GInternetPayment(String phoneNumber, String internetPackage, String category, PaymentManager.OnPaymentResultListener listener);

        void navigateToGprsInternetPayment(String phoneNumber, String tariff, String kind, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

/*
 * Last-transaction contract: its navigation call takes phone number, device MAC and IMEI, rrn,
 * issuer, t, dateTime and a result listener.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractLastTransactionPaymentContract {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToPayment(String phoneNumber, String deviceMac, String deviceImei, String rrn, String issuer, String t, String dateTime, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

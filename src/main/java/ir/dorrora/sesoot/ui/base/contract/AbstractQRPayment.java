/*
 * QR payment contract: the navigation call takes request id, authentication phone, phone number,
 * merchant id and a result listener.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractQRPayment extends AbstractPaymentContract {
    interface BaseView extends AbstractPaymentContract.BaseView {
        void navigateToQRPayment(String requestId, String authenticationPhone, String phoneNumber, String merchantId, PaymentManager.OnPaymentResultListener listener);
    }

    interface BasePresenter extends AbstractPaymentContract.BasePresenter {
    }
}

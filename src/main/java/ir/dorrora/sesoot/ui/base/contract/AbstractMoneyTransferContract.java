/*
 * Money transfer contract; its nested types are named ViewContract and PresenterContract, but they
 * extend the same payment bases.
 */
package ir.dorrora.sesoot.ui.base.contract;

import ir.dorrora.sesoot.data.payment.PaymentManager;

public interface AbstractMoneyTransferContract {
    interface ViewContract extends AbstractPaymentContract.BaseView {
        void navigateToMoneyTransferPage(String requestId, String authenticationPhone, String phoneNumber, PaymentManager.OnPaymentResultListener listener);
    }

    interface PresenterContract extends AbstractPaymentContract.BasePresenter {
    }
}

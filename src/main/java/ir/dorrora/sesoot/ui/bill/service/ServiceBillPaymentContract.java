/*
 * Defines the contract between the service bill fragment and its presenter. The two keys are
 * looked up in the view's input params, and both must be present for the presenter to prefill the
 * bill id and payment id fields.
 */
package ir.dorrora.sesoot.ui.bill.service;

import ir.dorrora.sesoot.ui.base.contract.AbstractBillPaymentContract;

public interface ServiceBillPaymentContract {

    String KEY_BIILID = "key_billid";
    String KEY_PAYMENTID = "key_paymentid";

    interface ViewContract extends AbstractBillPaymentContract.BaseView {
        void setBillId(String billId);

        void setPaymentId(String billPaymentId);

        void showErrorOnBillId();

        void showErrorOnBillPaymentId();

        String getEnteredBillId();

        String getEnteredBillPaymentId();

        void showInvalidBarcodeError();

        void initBarcodeScanner();
    }

    interface PresenterContract extends AbstractBillPaymentContract.BasePresenter {
        void onNewBillScanned(String barcode);
    }
}

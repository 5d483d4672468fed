/*
 * Pairs a bill screen view, which shows, reads and flags a bill id and payment id, with a
 * presenter that also takes scanned barcode text.
 */
package ir.dorrora.sesoot.ui.bill.general;

import ir.dorrora.sesoot.ui.base.contract.AbstractBillPaymentContract;

public interface BillContract {

    interface ViewContract extends AbstractBillPaymentContract.BaseView {

        void initBarcodeScanner();

        void setBillId(String billId);

        void setPaymentId(String paymentId);

        void showErrorOnBillId();

        void showErrorOnBillPaymentId();

        String getEnteredBillId();

        String getEnteredBillPaymentId();

        void showInvalidBarcodeError();
    }

    interface PresenterContract extends AbstractBillPaymentContract.BasePresenter {

        /**
         * Gets the raw decoded text of a scanned barcode, before any check on its format.
         */
        void onNewBillScanned(String content);

    }
}

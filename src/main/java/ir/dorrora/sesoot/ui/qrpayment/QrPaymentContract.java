package ir.dorrora.sesoot.ui.qrpayment;

import ir.dorrora.sesoot.ui.base.contract.AbstractQRPayment;

/**
 * Contract between the QR payment fragment and its presenter. The base view also declares the
 * payment navigation and result calls.
 */
public interface QrPaymentContract {


    /**
     * Part of the mvp model related to Qr Payment which is defined in {@link AbstractQRPayment}
     */


    interface ViewContract extends AbstractQRPayment.BaseView {
        void initBarcodeScanner();

        void showInvalidQRcodeError();

        void showMessagePaymentSuccessful();

        void showDuplicateQR();

        void showConfirmDialog(PurchaseData purchaseData);
    }


    interface PresenterContract extends AbstractQRPayment.BasePresenter {

        void onNewQRScanned(String scannedCode);

        void onPaymentConfirm(PurchaseData data);

        /**
         * The presenter forwards these two straight to the view.
         */
        void showDuplicateQR();

        void showInvalidQRcodeError();
    }

}

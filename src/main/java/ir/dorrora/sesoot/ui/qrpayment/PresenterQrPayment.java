/*
 * Handles QR payment logic for a QrPaymentContract view. A scanned text is validated and mapped to
 * PurchaseData for the confirm dialog. A confirmed purchase is sent to payment along with the
 * user's number from AppDataManager. Each action first checks isAllowedToProceed, and the view
 * reference lives only between attachView and detachView.
 */
package ir.dorrora.sesoot.ui.qrpayment;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.QRValidator;

import java.util.HashMap;

public class PresenterQrPayment implements QrPaymentContract.PresenterContract {

    private QrPaymentContract.ViewContract viewContract;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(viewContract);
    }


    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException if the view does not implement
        // QrPaymentContract.ViewContract.
        this.viewContract = (QrPaymentContract.ViewContract) view;
    }


    @Override
    public void onNewQRScanned(String scannedCode) {
        // Null or empty text does nothing, and no error is shown.
        if (isAllowedToProceed() && !(TextUtils.isEmpty(scannedCode))) {
            if (QRValidator.validateScannedCode(scannedCode)) {
                PurchaseData purchaseData = QRValidator.mapToPurchaseData(scannedCode);
                viewContract.showConfirmDialog(purchaseData);
            } else {
                viewContract.showInvalidQRcodeError();
            }
        }
    }

    @Override
    public void onPaymentConfirm(PurchaseData purchaseData) {
        if (isAllowedToProceed() && purchaseData != null) {
            String agentMsisdn = AppDataManager.getInstance().getUserMsisdn();
            // The trace number is passed as the bill number. The payment result may arrive after
            // detachView, so each callback checks viewContract for null before using it.
            viewContract.navigateToQRPayment(agentMsisdn, purchaseData.getAmount(), purchaseData.getTerminal(), purchaseData.getTraceNumber(), new PaymentManager.OnPaymentResultListener() {
                @Override
                public void onPaymentSuccessful(HashMap<String, String> serializedPaymentData) {
                    if (viewContract != null) {
                        viewContract.showMessagePaymentSuccessful();
                    }
                }

                @Override
                public void onPaymentFailed(HashMap<String, String> serializedPaymentData) {
                    if (viewContract != null) {
                        viewContract.showFailedPaymentMessage();
                    }
                }

                @Override
                public void onPaymentSecurityCompromised() {
                    if (viewContract != null) viewContract.showPaymentSecurityCompromisedMessage();
                }
            });

        }
    }

    @Override
    public void showDuplicateQR() {
        // This only routes the message back to the view and has no null check, so it must be
        // called while a view is attached.
        this.viewContract.showDuplicateQR();
    }

    @Override
    public void showInvalidQRcodeError() {
        this.viewContract.showInvalidQRcodeError();
    }

    @Override
    public void detachView() {
        viewContract = null;
    }

    @Override
    public void onPaymentClick() {

    }


}

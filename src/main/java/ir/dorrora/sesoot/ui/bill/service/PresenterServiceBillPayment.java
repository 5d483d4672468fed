/*
 * Checks bill id and payment id pairs, typed or scanned, and starts payment through the view.
 * attachView must come first: it stores the view, reads its input params and prefills the fields
 * from them. onNewBillScanned and onPaymentClick both end in submitPayment, which validates the
 * bill id before the payment id and then hands them to the view with a result listener. That
 * listener checks for a null view, since results can arrive after detachView.
 */
package ir.dorrora.sesoot.ui.bill.service;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.BillUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterServiceBillPayment implements ServiceBillPaymentContract.PresenterContract {

    private ServiceBillPaymentContract.ViewContract view;
    /**
     * Taken from the view at attach time and only read by restoreInputParams.
     */
    private HashMap<Serializable, Serializable> inputParams;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {

        this.view = (ServiceBillPaymentContract.ViewContract) view;
        inputParams = this.view.getInputParams();

        restoreInputParams();
    }

    /**
     * This method prefills the bill fields with the values passed in the input params
     */
    private void restoreInputParams() {
        // No params or an empty map means nothing is prefilled.
        if (inputParams == null || inputParams.size() == 0)
            return;

        // Both keys must be present; with only one, neither field is filled. The values are cast
        // to String.
        if (inputParams.containsKey(ServiceBillPaymentContract.KEY_BIILID)
                && inputParams.containsKey(ServiceBillPaymentContract.KEY_PAYMENTID)) {

            String billId = (String) inputParams.get(ServiceBillPaymentContract.KEY_BIILID);
            String paymentId = (String) inputParams.get(ServiceBillPaymentContract.KEY_PAYMENTID);

            view.setBillId(billId);
            view.setPaymentId(paymentId);
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onNewBillScanned(String barcode) {
        // Empty or non-digit text is dropped without any error shown.
        if (TextUtils.isEmpty(barcode) || !TextUtils.isDigitsOnly(barcode))
            return;

        String billId = BillUtils.extractBillId(barcode);
        String billPaymentId = BillUtils.extractPaymentId(barcode);

        // If either id cannot be extracted, the scan is dropped silently.
        if (TextUtils.isEmpty(billId) || TextUtils.isEmpty(billPaymentId))
            return;

        billPaymentId = BillUtils.removeLeadingZeroes(billPaymentId);
        // An invalid scanned pair shows the barcode error, not a field error, and the scanned ids
        // are never written into the text fields.
        if (!BillUtils.validateBillId(billId) || !BillUtils.validatePaymentId(billId, billPaymentId)) {
            view.showInvalidBarcodeError();
            return;
        }

        // The scanned pair passes the same checks again in submitPayment, including the
        // isAllowedToProceed gate.
        this.submitPayment(billId, billPaymentId);
    }

    @Override
    public void onPaymentClick() {
        submitPayment(view.getEnteredBillId(), view.getEnteredBillPaymentId());
    }

    private void submitPayment(String billId, String billPaymentId) {
        // When the gate fails, nothing is validated or shown here.
        if (!isAllowedToProceed())
            return;

        // First validate billId
        if (!BillUtils.validateBillId(billId)) {
            view.showErrorOnBillId();
            return;
        }

        // Second: validate billPaymentId
        billPaymentId = BillUtils.removeLeadingZeroes(billPaymentId);

        // The payment id check takes the bill id too, so the bill id must pass first.
        if (!BillUtils.validatePaymentId(billId, billPaymentId)) {
            view.showErrorOnBillPaymentId();
            return;
        }

        // Payment Inputs are successfully validated!
        view.navigateToBillPayment(billId, billPaymentId, new PaymentManager.OnPaymentResultListener() {

            @Override
            public void onPaymentSuccessful(HashMap<String, String> paymentDetails) {
                if (view != null) {

                    HashMap<Serializable, Serializable> receiptParams = new HashMap<>();
                    // The receipt gets only this report type; paymentDetails is not copied into
                    // it.
                    receiptParams.put("report_type", "3");

                    view.showSuccessfulPaymentReceipt(receiptParams);
                }
            }

            @Override
            public void onPaymentFailed(HashMap<String, String> paymentDetails) {
                if (view != null) {
                    view.showFailedPaymentMessage();
                }
            }

            @Override
            public void onPaymentSecurityCompromised() {
                if (view != null) {
                    view.showPaymentSecurityCompromisedMessage();
                }
            }
        });
    }
}

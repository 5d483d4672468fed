package ir.dorrora.sesoot.ui.bill.general;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.BillUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Validates bill and payment ids and starts payment through the view. It holds the view only
 * between attachView and detachView.
 */
public class PresenterBillPayment implements BillContract.PresenterContract {

    private BillContract.ViewContract view;


    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (BillContract.ViewContract) view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Empty or non-digit content is ignored without any message. The invalid-barcode error is
     * shown only when both ids were extracted but failed validation.
     */
    @Override
    public void onNewBillScanned(String content) {

        /*
            react to valid barcode input regarding to define format and method in billutils.
         */

        // skip in case of null/empty barcode
        if (TextUtils.isEmpty(content))
            return;

        // content must be some numerical content
        if (!TextUtils.isDigitsOnly(content))
            return;

        String billId = BillUtils.extractBillId(content);
        String paymentId = BillUtils.extractPaymentId(content);

        if (!TextUtils.isEmpty(billId) && !TextUtils.isEmpty(paymentId)) {

            // remove leading zeros of payment id if exists
            paymentId = BillUtils.removeLeadingZeroes(paymentId);

            if (BillUtils.validateBillId(billId) && BillUtils.validatePaymentId(billId, paymentId)) {
                startPayment(billId, paymentId); // validate and pass payment details to payment gateway
            } else {
                // error on extracting bill id and payment id from barcode
                view.showInvalidBarcodeError();
            }
        }

    }

    @Override
    public void onPaymentClick() {
        // getting bill and payment information from view
        String billId = view.getEnteredBillId();
        String paymentId = view.getEnteredBillPaymentId();

        // final attempt to verifying provided bill and payment ids.
        startPayment(billId, paymentId);
    }

    private void startPayment(String billId, String paymentId) {
        // Returns without any message when the shared proceed check fails.
        if (!isAllowedToProceed()) return;

        if (BillUtils.validateBillId(billId)) {
            String strippedPaymentId = BillUtils.removeLeadingZeroes(paymentId);
            if (BillUtils.validatePaymentId(billId, strippedPaymentId)) {
                // Callbacks may arrive after detachView, so each one checks the view for null.
                view.navigateToBillPayment(billId, strippedPaymentId, new PaymentManager.OnPaymentResultListener() {
                    @Override
                    public void onPaymentSuccessful(HashMap<String, String> data) {
                        if (view != null) {
                            HashMap<Serializable, Serializable> paymentData = new HashMap<>();
                            // The receipt gets only this key. The data map from the gateway is not
                            // copied.
                            paymentData.put("report_type", "3");

                            view.showSuccessfulPaymentReceipt(paymentData);
                        }
                    }

                    @Override
                    public void onPaymentFailed(HashMap<String, String> data) {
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
            } else {
                // notify user here!
                view.showErrorOnBillPaymentId();
            }
        } else {
            view.showErrorOnBillId();
        }
    }
}

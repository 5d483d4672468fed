/*
 * Validates a social service bill id and amount, then starts their payment. attachView stores the
 * view and at once prefills the form from the view's input params. onPaymentClick checks the bill
 * id, then the amount, then BillUtils's cross-check of the pair, and shows only the first error it
 * finds. On success it hands the pair to the view together with a listener that shows a receipt, a
 * failure message or a security message. detachView only drops the view, and the listener tests
 * for that before each call.
 */
package ir.dorrora.sesoot.ui.bill.socialservice;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.BillUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterSocialSeviceBill implements SocialServiceContract.PresenterContract {

    private SocialServiceContract.ViewContract view;
    /**
     * Taken from the view at attach time and used only for the prefill.
     */
    private HashMap<Serializable, Serializable> inputParams;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(this.view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (SocialServiceContract.ViewContract) view;
        // Prefill runs inside attachView, so the view's fields must be ready before it attaches.
        inputParams = this.view.getInputParams();
        prefillFields();
    }

    private void prefillFields() {
        // Null or empty params leave the fields untouched, and so does a map that holds only one
        // of the two keys.
        if (inputParams != null && inputParams.size() != 0) {
            if (inputParams.containsKey(SocialServiceContract.KEY_BILLID) && inputParams.containsKey(SocialServiceContract.KEY_AMOUNT)) {
                // The casts throw ClassCastException if a key holds a Serializable that is not a
                // String.
                String billId = (String) inputParams.get(SocialServiceContract.KEY_BILLID);
                String amount = (String) inputParams.get(SocialServiceContract.KEY_AMOUNT);
                view.setBillId(billId);
                view.setAmount(amount);
            }
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onPaymentClick() {
        // When proceeding is not allowed, the click does nothing and shows no error.
        if (isAllowedToProceed()) {
            String billId = view.getEnteredBillId();
            String amount = view.getEnteredAmount();
            // isEmpty comes first because TextUtils.isDigitsOnly returns true for an empty string;
            // a bill id such as "12a" fails here and shows showBillIdInvalidError.
            if (!TextUtils.isEmpty(billId) && TextUtils.isDigitsOnly(billId)) {
                if (!TextUtils.isEmpty(amount) && TextUtils.isDigitsOnly(amount)) {
                    // Two all-digit values can still disagree; when this check fails, the mismatch
                    // error is shown instead of a field error.
                    if (BillUtils.validateSocialServiceBill(billId, amount)) {
                        view.navigateToSocialServiceBillPayment(billId, amount, new PaymentManager.OnPaymentResultListener() {
                            @Override
                            public void onPaymentSuccessful(HashMap<String, String> paymentInfo) {
                                if (view != null) {
                                    HashMap<Serializable, Serializable> inputParams = new HashMap<>();
                                    // Receipt type "4" belongs to this bill kind, where the SIM
                                    // screen uses "3".
                                    inputParams.put("report_type", "4");
                                    view.showSuccessfulPaymentReceipt(inputParams);
                                }
                            }

                            @Override
                            public void onPaymentFailed(HashMap<String, String> paymentInfo) {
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
                        view.showBillIdAndAmountMismatchError();
                    }
                } else {
                    view.showAmountInvalidError();
                }
            } else {
                view.showBillIdInvalidError();
            }
        }
    }
}

/*
 * Drives a screen where the user enters a mobile number, fetches that number's SIM bill from the
 * balance service, and then pays either the mid-term or the end-term amount. A get-balance click
 * validates the number and sends a request holding the app guid and the number. The response
 * callback shows the amounts and fills the four id fields, and the two pay clicks later read those
 * fields, validate them and pass them to the view's bill-payment navigation. The view reference is
 * the shared state: detachView nulls it, and pending callbacks either check it or report
 * cancellation through isCallCanceled. attachView must run before any click handler, since the
 * handlers use view without a null check.
 */
package ir.dorrora.sesoot.ui.bill.simbalance;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.simbalance.RequestSimBalance;
import ir.dorrora.sesoot.data.remote.model.simbalance.ResponseSimBalance;
import ir.dorrora.sesoot.data.remote.service.SimBalanceService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.BillUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Presenter for the SIM balance screen. It keeps the bill and payment ids from the last accepted
 * lookup so that the mid-term and end-term pay buttons can use them later. Each response clears
 * them before it stores its own.
 */
public class PresenterSimBalance implements SimBalanceContract.PresenterContract {

    /**
     * Set by attachView and nulled by detachView; the payment listeners and isCallCanceled test it
     * for null.
     */
    private SimBalanceContract.ViewContract view;
    /**
     * Null until a response supplies a complete mid term; the pay handlers treat null and empty
     * alike through TextUtils.isEmpty.
     */
    private String midTermBillId;
    private String midTermPaymentId;
    private String endTermBillId;
    private String endTermPaymentId;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException for a view that does not implement
        // SimBalanceContract.ViewContract.
        this.view = (SimBalanceContract.ViewContract) view;
    }

    @Override
    public boolean isAllowedToProceed() {
        // Only onGetSimBalanceClick gates on this; the other click handlers act without it.
        return PresenterUtils.isAllowedToProceed(this.view);
    }

    @Override
    public void detachView() {
        view = null;
        // Because view is nulled first, isCallCanceled in any listener still pending returns true
        // from here on.
        SimBalanceService.getInstance().cancelAllRequests();
    }

    @Override
    public void onClearPhoneNumberClick() {
        view.setPhoneNumber("");
    }

    @Override
    public void onPaymentClick() {
        //ignore
    }

    @Override
    public void onGetSimBalanceClick() {
        if (isAllowedToProceed()) {
            // An invalid number shows showInvalidNumberError and sends nothing; the field is read
            // again below for the request, so both reads see the same text only if it is not
            // edited in between.
            if (ValidationUtils.validateMsiSdn(view.getEnteredPhoneNumber())) {
                view.showLoading();
                RequestSimBalance requestSimBalance = new RequestSimBalance();
                requestSimBalance.setInstanceId(AppDataManager.getInstance().getGuid());
                requestSimBalance.setOtherCellNumber(view.getEnteredPhoneNumber());
                SimBalanceService.getInstance().getSimBalance(requestSimBalance, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The cast expects the service to deliver a ResponseSimBalance; any other
                        // type throws ClassCastException.
                        handleSimBalance((ResponseSimBalance) object);
                    }

                    // Each term is stored and shown only when its bill id, payment id and amount
                    // are all non-empty. A partial set leaves that term without ids.
                    private void handleSimBalance(ResponseSimBalance simBalance) {
                        view.hideLoading();
                        // Clearing first means that when neither term comes back complete, both
                        // pay buttons report empty bill data rather than paying the bill of a
                        // previously looked-up number.
                        midTermBillId = midTermPaymentId = endTermBillId = endTermPaymentId = null;
                        if (simBalance != null && simBalance.getData() != null) {
                            if (!TextUtils.isEmpty(simBalance.getData().getSimBill().getMidTermBillId()) && !TextUtils.isEmpty(simBalance.getData().getSimBill().getMidTermPaymentId()) && !TextUtils.isEmpty(simBalance.getData().getSimBill().getMidTermAmount())) {
                                midTermBillId = simBalance.getData().getSimBill().getMidTermBillId();
                                midTermPaymentId = simBalance.getData().getSimBill().getMidTermPaymentId();
                                // Runs once for each complete term, so it is called twice when
                                // both terms are complete.
                                view.updateCurrentMsisdn(view.getEnteredPhoneNumber());
                                view.setMidTermAmount(PidgetUtils.formatMoneyIR(simBalance.getData().getSimBill().getMidTermAmount()));
                            }
                            if (!TextUtils.isEmpty(simBalance.getData().getSimBill().getEndTermBillId()) && !TextUtils.isEmpty(simBalance.getData().getSimBill().getEndTermPaymentId()) && !TextUtils.isEmpty(simBalance.getData().getSimBill().getEndTermAmount())) {
                                endTermBillId = simBalance.getData().getSimBill().getEndTermBillId();
                                endTermPaymentId = simBalance.getData().getSimBill().getEndTermPaymentId();
                                view.updateCurrentMsisdn(view.getEnteredPhoneNumber());
                                view.setEndTermAmount(PidgetUtils.formatMoneyIR(simBalance.getData().getSimBill().getEndTermAmount()));
                            }
                            // A zero end-term amount with empty ids still shows an unformatted "0"
                            // instead of leaving the field blank. For example, amount "0" with
                            // bill id "" and payment id "" skips the block above, because the ids
                            // are empty, and lands here; the ids stay null, so an end-term pay
                            // click then shows the empty-data error.
                            if ("0".equals(simBalance.getData().getSimBill().getEndTermAmount()) && TextUtils.isEmpty(simBalance.getData().getSimBill().getEndTermBillId()) && TextUtils.isEmpty(simBalance.getData().getSimBill().getEndTermPaymentId())) {
                                view.setEndTermAmount("0");
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // The ids are not cleared on error, so a pay click after a failed lookup
                        // still uses the ids from the last successful response.
                        view.hideLoading();
                        view.showGetBalanceError();
                    }

                    @Override
                    public boolean isCallCanceled() {
                        // Returns true once detachView has nulled view.
                        return view == null;
                    }
                });
            } else {
                view.showInvalidNumberError();
            }
        }
    }

    @Override
    public void onSelectSelfNumberClick() {
        view.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
    }

    @Override
    public void onSelectFromContactsClick() {
        view.openContactPicker();
    }

    @Override
    public void onMidTermPaymentClick() {
        // Empty ids mean the last lookup returned no complete mid term, or no lookup has run yet.
        if (!TextUtils.isEmpty(midTermBillId) && !TextUtils.isEmpty(midTermPaymentId)) {
            // validatePaymentId also receives the bill id, so the payment id is checked against
            // its bill and not alone.
            if (BillUtils.validateBillId(midTermBillId) && BillUtils.validatePaymentId(midTermBillId, midTermPaymentId)) {
                // The bill id is passed as stored, but the payment id goes through
                // BillUtils.removeLeadingZeroes first.
                view.navigateToBillPayment(midTermBillId, BillUtils.removeLeadingZeroes(midTermPaymentId), new PaymentManager.OnPaymentResultListener() {
                    @Override
                    public void onPaymentSuccessful(HashMap<String, String> paymentInfo) {
                        // The payment result can arrive after the screen is detached, so each
                        // callback checks view before using it.
                        if (view != null) {
                            HashMap<Serializable, Serializable> inputParams = new HashMap<>();
                            // Both SIM terms request receipt type "3"; the social service screen
                            // uses "4".
                            inputParams.put("report_type", "3");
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
                view.showBillDataInvalidError();
            }
        } else {
            view.showBillDataEmptyError();
        }
    }

    @Override
    public void onEndTermPaymentClick() {
        // Same flow as onMidTermPaymentClick, using the end-term ids.
        if (!TextUtils.isEmpty(endTermBillId) && !TextUtils.isEmpty(endTermPaymentId)) {
            if (BillUtils.validateBillId(endTermBillId) && BillUtils.validatePaymentId(endTermBillId, endTermPaymentId)) {
                view.navigateToBillPayment(endTermBillId, BillUtils.removeLeadingZeroes(endTermPaymentId), new PaymentManager.OnPaymentResultListener() {
                    @Override
                    public void onPaymentSuccessful(HashMap<String, String> paymentInfo) {
                        if (view != null) {
                            HashMap<Serializable, Serializable> inputParams = new HashMap<>();
                            inputParams.put("report_type", "3");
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
                view.showBillDataInvalidError();
            }
        } else {
            view.showBillDataEmptyError();
        }
    }

    @Override
    public void onNewContactSelected(String contactId, String contactName) {
        // A contact number that fails validateMsiSdn is ignored with no error; a valid one is
        // reformatted by formatToIranCellPhoneNumber before it is written to the field.
        if (ValidationUtils.validateMsiSdn(contactId)) {
            view.setPhoneNumber(PidgetUtils.formatToIranCellPhoneNumber(contactId));
            // The selected-contact message appears only when the contact has a non-empty name.
            if (!TextUtils.isEmpty(contactName))
                view.showMessageContactNameSelected(contactName);
        }
    }
}

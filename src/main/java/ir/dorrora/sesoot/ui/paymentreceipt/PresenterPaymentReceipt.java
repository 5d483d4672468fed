/*
 * Drives the payment receipt screen: attachView stores the view and installs a one-shot back
 * handler, and onNewReceiptRequested reads the report type and starts two independent requests,
 * one for a promotional message and one for the receipt report. Both callbacks write into shared
 * fields (receiptMessage and reportItem), and either one can call showReceiptDetails, so the
 * screen ends up showing the receipt with the latest message whatever order the answers arrive in.
 * detachView clears the view and the receipt, which makes both pending callbacks report themselves
 * canceled.
 */
package ir.dorrora.sesoot.ui.paymentreceipt;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.receipt.ResponseReceiptMessage;
import ir.dorrora.sesoot.data.remote.model.report.RequestReport;
import ir.dorrora.sesoot.data.remote.model.report.ResponseReportGet;
import ir.dorrora.sesoot.data.remote.service.ReceiptMessageService;
import ir.dorrora.sesoot.data.remote.service.ReportService;
import ir.dorrora.sesoot.ui.atlantis.AtlantisContract;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;
import ir.dorrora.sesoot.utils.ReportUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterPaymentReceipt implements PaymentReceiptContract.PresenterContract {
    private PaymentReceiptContract.ViewContract view;
    /**
     * Starts empty, so a receipt rendered before the message arrives passes "" as the message to
     * showReportData.
     */
    private String receiptMessage = "";
    /**
     * First item of the latest successful report response; null until then and again after
     * detachView, which the message callback and the screenshot handler both check.
     */
    private ResponseReportGet.ReportItem reportItem;
    /**
     * Set from the "report_type" fragment parameter, sent as the request filter and compared
     * against "6" when rendering.
     */
    private String reportType="";

    PresenterPaymentReceipt() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (PaymentReceiptContract.ViewContract) view;
        // The handler navigates home, then removes itself, so it acts on a single back press;
        // returning true marks the press as consumed.
        PresenterAtlantis.getInstance().setBackPressListener(new AtlantisContract.OnBackNavigationListener() {
            @Override
            public boolean handleBackButton() {
                PresenterAtlantis.getInstance().navigateToHomeInclusive();
                PresenterAtlantis.getInstance().setBackPressListener(null);
                return true;
            }
        });
    }

    @Override
    public void onNewReceiptRequested(HashMap<Serializable,Serializable> fragmentParams){
        reportType=(String) fragmentParams.get("report_type");
        // Both requests run in parallel; the message shows whichever of them answers first.
        loadReceiptMessage();
        loadReceipt();
    }

    private void loadReceipt() {
        // Delegates to PresenterUtils with the current view; when it refuses, no loading indicator
        // is shown and no request is sent.
        if (isAllowedToProceed()) {
            view.showLoadingGetReceipt();

            RequestReport reportRequest = new RequestReport();
            // Asks for the first page (offset "0") of this installation's reports of the given
            // type, identified by the guid held in AppDataManager.
            reportRequest.setOffset("0");
            reportRequest.setInstanceId(AppDataManager.getInstance().getGuid());
            reportRequest.setType(reportType);
            ReportService.getInstance().getReport(reportRequest, new OnResponseListener<ResponseReportGet>() {
                @Override
                public void onSuccess(ResponseReportGet response) {
                    handleReportResponse(response);
                }

                public void handleReportResponse(ResponseReportGet response) {
                    view.hideLoading();
                    if (hasValidData(response)) {
                        // Only the first report item becomes the receipt; hasValidData has already
                        // ruled out an empty list, so get(0) cannot fail here.
                        reportItem = response.getData().getReportItems().get(0);
                        showReceiptDetails();
                        view.showReportTypeDesc(reportType);

                        // A successful receipt flags the rate-app prompt unless the user has
                        // already rated.
                        if (!AppDataManager.getInstance().hasRatedApp()) {
                            AppDataManager.getInstance().setShowRateApp();
                        }
                    } else {
                        view.showMessageGetReceiptFailed();
                    }
                }

                // Checks every level, so a null response, null data, null list or empty list all
                // lead to the failure message instead of an exception.
                private boolean hasValidData(ResponseReportGet paymentresponse) {
                    return (paymentresponse != null &&
                            paymentresponse.getData() != null &&
                            paymentresponse.getData().getReportItems() != null &&
                            paymentresponse.getData().getReportItems().size() != 0);
                }

                @Override
                public void onError(String errorMessage) {
                    view.hideLoading();
                    view.showMessageGetReceiptFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    // Reports the call as canceled once detachView has set view to null.
                    return view == null;
                }
            });
        }
    }

    private void showReceiptDetails() {
        // Turns the ISO 8601 payment date into a Persian short date and time and formats the
        // amount with its currency tag.
        String paymentDate = PersianDateUtils.ISO8601ToPersianShortDateAndTime(reportItem.getPaymentData().getDate());
        String fromMobileNo = reportItem.getDescription();
        String amount = PidgetUtils.formatAmountWithCurrencyTagIR(reportItem.getPaymentData().getAmount());
        String reFID = reportItem.getPaymentData().getReferenceNumber();

        // Report type "6" hides the lucky wheel; every other type shows it.
        if(reportType.equals("6")){
            view.luckyWheelHide();
        }else{
            view.luckyWheelShow();
        }

        // Wallet payments show the user's own MSISDN as the source; card payments show the card
        // number.
        if (ReportUtils.isWalletPayment(reportItem)) {
            view.markAsWalletPayment(AppDataManager.getInstance().getUserMsisdn());
        } else {
            view.markAsCardPayment(reportItem.getPaymentData().getCardNumber());
        }

        // The fifth value is always passed as an empty string; receiptMessage is whatever message
        // has arrived so far, or "".
        view.showReportData(paymentDate, fromMobileNo, amount, reFID, "", receiptMessage);
    }

    private void loadReceiptMessage() {

        if (isAllowedToProceed()) {
            ReceiptMessageService.getInstance().getMessage(new OnResponseListener<ResponseReceiptMessage>() {
                @Override
                public void onSuccess(ResponseReceiptMessage response) {
                    handleReceiptMessageResponse(response);
                }

                public void handleReceiptMessageResponse(ResponseReceiptMessage response) {
                    // Only a fully populated response replaces receiptMessage; otherwise the
                    // previous value, initially "", is kept.
                    if (response != null && response.getData() != null && response.getData().getMessage() != null) {
                        receiptMessage = response.getData().getMessage().getDescription();
                        // A receipt already on screen gets the message too.
                        if (reportItem != null) {
                            showReceiptDetails();
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // A failed message request surfaces through showError and leaves the receipt
                    // loading state alone.
                    PresenterPaymentReceipt.this.view.showError(errorMessage);
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }

    @Override
    public void onReloadReceiptClick() {
        // Reloading repeats only the report request; the message already fetched is reused.
        loadReceipt();
    }

    @Override
    public void onTakeScreenshotClick() {

        // Falls back to "-" when there is no receipt yet or its reference number is null or empty.
        String referenceCode = "-";
        if (reportItem != null && !TextUtils.isEmpty(reportItem.getPaymentData().getReferenceNumber())) {
            referenceCode = reportItem.getPaymentData().getReferenceNumber();
        }

        view.createScreenShotImage(referenceCode);
    }

    @Override
    public void onExitButtonClick() {
        view.exit();
    }

    @Override
    public void onLuckyWheelclick() {
        PresenterAtlantis.getInstance().navigateToLuckyWheel();
    }

    @Override
    public void detachView() {
        // Nulling view cancels pending callbacks through isCallCanceled; nulling reportItem stops
        // a late message from re-rendering. receiptMessage and reportType keep their values.
        this.view = null;
        this.reportItem = null;
    }
}

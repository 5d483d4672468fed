/*
 * Declares the payment receipt view/presenter contract. It holds the string codes for the kind of
 * payment a receipt covers, and the view callbacks a presenter uses to show loading, failure,
 * receipt data, payer details and the lucky-wheel button. It also holds the presenter's user
 * actions and onNewReceiptRequested, which starts a receipt request.
 */
package ir.dorrora.sesoot.ui.paymentreceipt;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public interface PaymentReceiptContract {

    String KEY_REPORT_TYPE = "report_type";

    /**
     * Codes are matched as exact strings by the receipt fragment's label lookup; any value other
     * than "1" to "7" gets a blank label.
     */
    String TYPE_CHARGE = "1";
    String TYPE_INTERNET = "2";
    String TYPE_BILL = "3";
    String TYPE_SOCIAL_BILL = "4";
    String TYPE_TRAFFIC = "5";
    String TYPE_MONEY_TRANSFER = "6";
    String TYPE_CHARITY = "7";

    interface ViewContract extends AbstractContract.BaseView {
        void updateCardLogo(String urlAddress);

        void exit();

        void showReportTypeDesc(String type);

        void showReportData(String reportDate, String reportDesc, String amount, String traceNumber, String cardLogo, String dataVal);

        void markAsCardPayment(String cardPan);

        void markAsWalletPayment(String walletId);


        void showLoadingGetReceipt();

        void showMessageGetReceiptFailed();

        void createScreenShotImage(String reportType);

        void luckyWheelShow();

        void luckyWheelHide();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onReloadReceiptClick();

        void onTakeScreenshotClick();

        void onExitButtonClick();

        void onLuckyWheelclick();

        void onNewReceiptRequested(HashMap<Serializable, Serializable> params);
    }
}

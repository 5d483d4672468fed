/*
 * Gson maps a report page into ReportItem rows, each pairing a display description with the
 * PaymentData of one payment. Every payment value, the amount and date included, stays as the
 * server's text, so callers parse or format it themselves. Getters return the stored objects, and
 * a key missing from the reply leaves its field null.
 */
package ir.dorrora.sesoot.data.remote.model.report;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * One page of payments, newest first; empty past the last page.
 */
public class ResponseReportGet extends BaseResponse<ResponseReportGet.Data> {

    public static class Data {

        @SerializedName("report_items")
        private ArrayList<ReportItem> reportItems;

        public ArrayList<ReportItem> getReportItems() {
            return reportItems;
        }
    }

    /**
     * description is the row's text, and the payment's fields are in the nested PaymentData, which
     * is null if "payment_data" is absent.
     */
    public static class ReportItem {

        @SerializedName("description")
        private String description;

        @SerializedName("payment_data")
        private PaymentData paymentData;

        public String getDescription() {
            return description;
        }

        public PaymentData getPaymentData() {
            return paymentData;
        }
    }

    /**
     * The payment itself. A wallet payment has no digital receipt and an empty card number.
     */
    public static class PaymentData {

        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        @SerializedName("date")
        private String date;

        /**
         * The amount as the server's text; nothing here parses or checks it.
         */
        @SerializedName("amount")
        private String amount;

        @SerializedName("reference_number")
        private String referenceNumber;

        @SerializedName("digital_receipt")
        private String digitalReceipt;

        /**
         * Wallet payments are told apart by an empty value here, so a test for null alone misses
         * them.
         */
        @SerializedName("card_number")
        private String cardNumber;

        public String getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public String getDigitalReceipt() {
            return digitalReceipt;
        }

        public String getCardNumber() {
            return cardNumber;
        }
    }
}

package ir.dorrora.sesoot.data.remote.model.lasttransaction;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's latest repeatable purchases (top-ups and internet packages), newest first.
 */
public class ResponseLastTransaction extends BaseResponse<ResponseLastTransaction.Data> {

    public static class Data {

        /**
         * An ArrayList, since the shortcuts screen casts the list to one.
         */
        @SerializedName("transaction_lists")
        private ArrayList<LastTransactionList> transactionLists;

        public List<LastTransactionList> getTransactionLists() {
            return transactionLists;
        }
    }

    /**
     * A row of the list: its text and the purchase it repeats.
     */
    public static class LastTransactionList {

        @SerializedName("description")
        private String description;

        @SerializedName("transaction")
        private LastTransaction transaction;

        public String getDescription() {
            return description;
        }

        public LastTransaction getTransaction() {
            return transaction;
        }
    }

    /**
     * What a repeat payment needs: the merchant (terminal id), operator, amount, target number
     * without its leading zero, product id (charge code) and charge type.
     */
    public static class LastTransaction {

        @SerializedName("title")
        private String title;

        @SerializedName("terminal_id")
        private long terminalId;

        @SerializedName("operator_id")
        private String operatorId;

        @SerializedName("amount")
        private String amount;

        @SerializedName("target_msisdn")
        private String targetMsisdn;

        @SerializedName("charge_code")
        private String chargeCode;

        @SerializedName("charge_type")
        private String chargeType;

        @SerializedName("third_party")
        private String thirdParty;

        public String getTitle() {
            return title;
        }

        public long getTerminalId() {
            return terminalId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getAmount() {
            return amount;
        }

        public String getTargetMsisdn() {
            return targetMsisdn;
        }

        public String getChargeCode() {
            return chargeCode;
        }

        public String getChargeType() {
            return chargeType;
        }

        public String getThirdParty() {
            return thirdParty;
        }
    }
}

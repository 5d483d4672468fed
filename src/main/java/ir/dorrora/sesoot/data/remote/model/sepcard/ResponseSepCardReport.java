package ir.dorrora.sesoot.data.remote.model.sepcard;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * The user's gift card transactions, newest first.
 */
public class ResponseSepCardReport extends BaseResponse<ResponseSepCardReport.Data> {

    public static class Data {

        /**
         * Null when "transactions" is missing; empty when the card has none yet.
         */
        @SerializedName("transactions")
        private ArrayList<Transaction> transactions;

        public ArrayList<Transaction> getTransactions() {
            return transactions;
        }
    }

    /**
     * One movement of the card: a negative amount is a withdrawal (a purchase), a positive one a
     * deposit; balance is what the card held after it. Rials.
     */
    public static class Transaction {

        @SerializedName("amount")
        private long amount;

        @SerializedName("balance")
        private long balance;

        /**
         * "yyyy-MM-dd'T'HH:mm:ss".
         */
        @SerializedName("date_time")
        private String dateTime;

        public long getAmount() {
            return amount;
        }

        public long getBalance() {
            return balance;
        }

        public String getDateTime() {
            return dateTime;
        }
    }

}

/*
 * Gson model for the supported banks response. Data holds two Bank lists, read from top_banks and
 * all_banks. Each Bank maps its fields one to one onto JSON keys, some snake_case and some
 * camelCase. BankCardService.getSupportedBanks returns this type as its parsed result.
 */
package ir.dorrora.sesoot.data.remote.model.moneytransfer.transfer;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseGetSupportedBanks extends BaseResponse<ResponseGetSupportedBanks.Data> {
    public ResponseGetSupportedBanks() {
    }

    public static class Data {
        /**
         * Either list stays null if the response lacks its key, since Gson only sets fields that
         * appear in the JSON.
         */
        @SerializedName("top_banks")
        private ArrayList<Bank> listTopBanks;
        @SerializedName("all_banks")
        private ArrayList<Bank> listAllBanks;

        public ArrayList<Bank> getListTopBanks() {
            return listTopBanks;
        }

        public void setListTopBanks(ArrayList<Bank> listTopBanks) {
            this.listTopBanks = listTopBanks;
        }

        public ArrayList<Bank> getListAllBanks() {
            return listAllBanks;
        }

        public void setListAllBanks(ArrayList<Bank> listAllBanks) {
            this.listAllBanks = listAllBanks;
        }
    }

    public static class Bank {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * The key is camelCase here, unlike min_amount and max_amount, so a rename must match the
         * server's exact spelling.
         */
        @SerializedName("cardBin")
        private String cardBin;
        @SerializedName("logoUrl")
        private String logoUrl;
        /**
         * A response without this key leaves the primitive at false, the same as an explicit
         * false.
         */
        @SerializedName("supported")
        private boolean supported;
        /**
         * Amounts are whole-number longs taken as sent, with no unit conversion; a missing key
         * leaves 0, so absence looks like a real zero.
         */
        @SerializedName("min_amount")
        private long minAmount;
        @SerializedName("max_amount")
        private long maxAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardBin() {
            return cardBin;
        }

        public void setCardBin(String cardBin) {
            this.cardBin = cardBin;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public boolean isSupported() {
            return supported;
        }

        public void setSupported(boolean supported) {
            this.supported = supported;
        }

        public long getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(long minAmount) {
            this.minAmount = minAmount;
        }

        public long getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(long maxAmount) {
            this.maxAmount = maxAmount;
        }
    }
}

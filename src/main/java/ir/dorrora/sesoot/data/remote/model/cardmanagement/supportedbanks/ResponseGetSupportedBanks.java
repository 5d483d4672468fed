/*
 * Gson model for the supported-banks reply. BaseResponse wraps Data, which carries two separate
 * Bank lists, a top list and a full list. Bank is a nested model holding identity, card-prefix,
 * logo, support and amount-limit fields.
 */
package ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseGetSupportedBanks extends BaseResponse<ResponseGetSupportedBanks.Data> {

    public static class Data {

        /**
         * top_banks and all_banks are read independently, so the same bank may appear in both
         * lists. Either list is null if its key is missing.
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

    /**
     * The JSON keys mix styles: cardBin and logoUrl are camelCase, while min_amount and max_amount
     * are snake_case. Each annotation must match the server exactly.
     */
    public static class Bank {

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        /**
         * This is kept as a String, so leading zeros in the prefix are preserved.
         */
        @SerializedName("cardBin")
        private String cardBin;

        @SerializedName("logoUrl")
        private String logoUrl;

        /**
         * A missing key leaves this false, which makes the bank read as unsupported.
         */
        @SerializedName("supported")
        private boolean supported;

        /**
         * These are longs that default to 0 when absent, so a limit of 0 may mean either "not
         * sent" or a real zero.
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

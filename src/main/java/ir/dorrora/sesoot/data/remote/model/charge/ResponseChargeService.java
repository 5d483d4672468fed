package ir.dorrora.sesoot.data.remote.model.charge;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * Top-up packages by operator. The operators come in the order of MenuFactory.getMobileOperators
 * (MCI "1", MTN Irancell "2", Rightel "3"), since the charge screen picks one by that index.
 */
public class ResponseChargeService extends BaseResponse<ResponseChargeService.Data> {

    /**
     * The operators of the data part; null when the reply has none.
     */
    public ArrayList<Operator> getOperators() {
        return getData() == null ? null : getData().operators;
    }

    public static class Data {

        @SerializedName("operators")
        private ArrayList<Operator> operators;
    }

    public static class Operator {

        @SerializedName("id")
        private String id;

        /**
         * Listed before the wow packages; either list may be null.
         */
        @SerializedName("normal_service")
        private ArrayList<Package> normalService;

        @SerializedName("wow_service")
        private ArrayList<Package> wowService;

        public String getId() {
            return id;
        }

        public ArrayList<Package> getNormalService() {
            return normalService;
        }

        public ArrayList<Package> getWowService() {
            return wowService;
        }
    }

    /**
     * One top-up: its product id, the amount paid, the face value (description, in rials) and a
     * Persian label.
     */
    public static class Package {

        @SerializedName("id")
        private String id;

        @SerializedName("amount")
        private String amount;

        @SerializedName("description")
        private String description;

        @SerializedName("desc_persian")
        private String descPersian;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getDescPersian() {
            return descPersian;
        }
    }
}

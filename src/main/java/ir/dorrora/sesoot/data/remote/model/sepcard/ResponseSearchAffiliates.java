/*
 * Gson maps the reply's "affiliates" array into Affiliate objects. Each object's name, address,
 * phone number and discount are all kept as the server's text. The getter returns the stored list,
 * which is null when the key is missing.
 */
package ir.dorrora.sesoot.data.remote.model.sepcard;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseSearchAffiliates extends BaseResponse<ResponseSearchAffiliates.Data> {

    public static class Data {

        @SerializedName("affiliates")
        private ArrayList<Affiliate> affiliates;

        public ArrayList<Affiliate> getAffiliates() {
            return affiliates;
        }
    }

    /**
     * A shop that takes the gift card, with its discount in percent.
     */
    public static class Affiliate {

        @SerializedName("name")
        private String name;

        @SerializedName("address")
        private String address;

        /**
         * Kept as text, so leading zeros and separators survive exactly as sent.
         */
        @SerializedName("phone_number")
        private String phoneNumber;

        /**
         * Percent as text, e.g. "10"; nothing here checks that it is numeric, so parse it before
         * doing any arithmetic.
         */
        @SerializedName("discount_rate")
        private String discountRate;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getDiscountRate() {
            return discountRate;
        }
    }

}

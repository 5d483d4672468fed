package ir.dorrora.sesoot.data.remote.model.cardbalance;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseCardBalance extends BaseResponse<ResponseCardBalance.Data> {

    public static class Data {

        /**
         * "1" when the card answered; then card_balance is the balance in rials. Any other code
         * comes with the reason as text in card_balance.
         */
        @SerializedName("response_code")
        private String responseCode;

        @SerializedName("card_balance")
        private String cardBalance;

        public String getResponseCode() {
            return responseCode;
        }

        public String getCardBalance() {
            return cardBalance;
        }
    }

}

/*
 * Gson maps "balance" to text, so the server's digits are kept with no size limit. Callers parse
 * or format the value, and a missing key leaves it null.
 */
package ir.dorrora.sesoot.data.remote.model.wallet;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * The wallet balance in rials, as digits only.
 */
public class ResponseWalletBalance extends BaseResponse<ResponseWalletBalance.Data> {

    public static class Data {

        @SerializedName("balance")
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}

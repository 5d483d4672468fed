/*
 * The receipt text sits three levels deep, under data, then message, then description. Gson leaves
 * any level null when its key is missing, so a reader must check each step for null.
 */
package ir.dorrora.sesoot.data.remote.model.receipt;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * The message printed under a payment receipt.
 */
public class ResponseReceiptMessage extends BaseResponse<ResponseReceiptMessage.Data> {

    public static class Data {

        @SerializedName("message")
        private Message message;

        public Message getMessage() {
            return message;
        }
    }

    public static class Message {

        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }
    }
}

/*
 * Gson model for the reply to a verification-send call. BaseResponse wraps a Result that records
 * whether the message went out, whether the device is suspended, and which SMS gateways the server
 * listed.
 */
package ir.dorrora.sesoot.data.remote.model.auth.verify;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseVerifySend extends BaseResponse<ResponseVerifySend.Result> {

    public static class Result {

        /**
         * The accessors are isSent and setSent, so bean-style code sees the property as "sent".
         */
        @SerializedName("is_sent")
        private boolean isSent;

        /**
         * The Java name differs from the JSON key is_suspended; only the annotation ties the two
         * together.
         */
        @SerializedName("is_suspended")
        private boolean isDeviceSuspended;

        /**
         * Gson leaves this null when the gateway key is absent, so check it before iterating.
         */
        @SerializedName("gateway")
        private ArrayList<SmsGateway> listGateways;

        public boolean isSent() {
            return isSent;
        }

        public void setSent(boolean sent) {
            isSent = sent;
        }

        public boolean isDeviceSuspended() {
            return isDeviceSuspended;
        }

        public void setDeviceSuspended(boolean deviceSuspended) {
            isDeviceSuspended = deviceSuspended;
        }

        public ArrayList<SmsGateway> getListGateways() {
            return listGateways;
        }

        public void setListGateways(ArrayList<SmsGateway> listGateways) {
            this.listGateways = listGateways;
        }
    }
}

/*
 * Response envelope whose Data payload carries one flag, update_result, which Gson reads from the
 * JSON into a boolean.
 */
package ir.dorrora.sesoot.data.remote.model.notificationreport;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseNotificationReport extends BaseResponse<ResponseNotificationReport.Data> {


    public static class Data {
        /**
         * Starts as false. Data has a default constructor that Gson runs, so a response without
         * this key reads as false.
         */
        @SerializedName("update_result")
        private boolean updateResult = false;

        public boolean isUpdateResult() {
            return updateResult;
        }

        public void setUpdateResult(boolean updateResult) {
            this.updateResult = updateResult;
        }
    }
}

package ir.dorrora.sesoot.data.remote.model.auth.verify;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseVerifyCheck extends BaseResponse<ResponseVerifyCheck.Data> {

    public static class Data {

        /**
         * True once the code matched. A wrong code comes back as a non-zero code instead.
         */
        @SerializedName("is_activated")
        private boolean activated;

        public boolean isActivated() {
            return activated;
        }
    }
}

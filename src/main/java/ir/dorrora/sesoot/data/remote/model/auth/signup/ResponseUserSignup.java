/*
 * A Gson response model whose payload type Data, given to BaseResponse as its type argument, holds
 * a guid and an activation flag. The JSON key "is_activated" fills the field isVerified, read
 * through isVerified and written through setVerified.
 */
package ir.dorrora.sesoot.data.remote.model.auth.signup;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseUserSignup extends BaseResponse<ResponseUserSignup.Data> {

    public static class Data {

        @SerializedName("guid")
        private String guid;
        @SerializedName("is_activated")
        private boolean isVerified;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public boolean isVerified() {
            return isVerified;
        }

        public void setVerified(boolean verified) {
            isVerified = verified;
        }

    }
}

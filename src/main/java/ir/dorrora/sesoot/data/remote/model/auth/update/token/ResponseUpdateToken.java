/*
 * Gson model for the token-update reply: BaseResponse wraps a Data payload whose single flag is
 * read from the JSON key update_token_status.
 */
package ir.dorrora.sesoot.data.remote.model.auth.update.token;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseUpdateToken extends BaseResponse<ResponseUpdateToken.Data> {

    public static class Data {

        /**
         * Has no initializer, so it keeps Java's default of false when the key is missing.
         */
        @SerializedName("update_token_status")
        private boolean updateResult;

        public boolean isUpdateResult() {
            return updateResult;
        }

        public void setUpdateResult(boolean updateResult) {
            this.updateResult = updateResult;
        }
    }


}

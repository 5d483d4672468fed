/*
 * Gson model for the version-update reply: BaseResponse wraps a Data payload whose single flag is
 * read from the JSON key update_version_status.
 */
package ir.dorrora.sesoot.data.remote.model.auth.update.version;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseUpdateVersion extends BaseResponse<ResponseUpdateVersion.Data> {

    public static class Data {

        /**
         * A missing key leaves the default value of false.
         */
        @SerializedName("update_version_status")
        private boolean updateResult;

        public boolean isUpdateResult() {
            return updateResult;
        }

        public void setUpdateResult(boolean updateResult) {
            this.updateResult = updateResult;
        }
    }


}

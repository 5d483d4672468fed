/*
 * Gson model for the profile-update reply: BaseResponse wraps a Data payload whose single flag is
 * read from the JSON key update_profile_status.
 */
package ir.dorrora.sesoot.data.remote.model.auth.update.profile;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseUpdateProfile extends BaseResponse<ResponseUpdateProfile.Data> {

    public static class Data {

        /**
         * Starts as false, so a reply that omits the key reads as not updated.
         */
        @SerializedName("update_profile_status")
        private boolean updateResult = false;

        public boolean isUpdateResult() {
            return updateResult;
        }

        public void setUpdateResult(boolean updateResult) {
            this.updateResult = updateResult;
        }
    }


}

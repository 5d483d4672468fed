/*
 * Gson reads the user's invite code from the reply's data part, and callers reach it through
 * getData().getInviteCode().
 */
package ir.dorrora.sesoot.data.remote.model.invitefriends;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * The user's own invite code, to share.
 */
public class ResponseInviteCode extends BaseResponse<ResponseInviteCode.Data> {

    public static class Data {

        @SerializedName("invite_code")
        private String inviteCode;

        /**
         * Null when the reply has no invite_code key.
         */
        public String getInviteCode() {
            return inviteCode;
        }
    }
}

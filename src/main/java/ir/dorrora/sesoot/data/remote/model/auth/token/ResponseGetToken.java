package ir.dorrora.sesoot.data.remote.model.auth.token;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * Reply of v1/app/auth. The session id goes out afterwards in the cookie header of every call.
 */
public class ResponseGetToken extends BaseResponse<ResponseGetToken.Data> {

    public static class Data {

        @SerializedName("token")
        private Token token;

        public Token getToken() {
            return token;
        }
    }

    public static class Token {

        @SerializedName("session_id")
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}

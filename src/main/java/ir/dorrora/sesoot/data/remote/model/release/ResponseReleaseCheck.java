package ir.dorrora.sesoot.data.remote.model.release;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * The newest release the server knows; its version code is compared with the installed one.
 */
public class ResponseReleaseCheck extends BaseResponse<ResponseReleaseCheck.Data> {

    public static class Data {

        @SerializedName("last_release")
        private LastRelease lastRelease;

        public LastRelease getLastRelease() {
            return lastRelease;
        }
    }

    public static class LastRelease {

        /**
         * Digits as text, e.g. "12".
         */
        @SerializedName("version_code")
        private String versionCode;

        public String getVersionCode() {
            return versionCode;
        }
    }
}

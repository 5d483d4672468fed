package ir.dorrora.sesoot.data.remote.model.auth.termsofuse;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * Reply of v2/app/rules/get: the address of the terms-of-use page.
 */
public class ResponseTermsOfUse extends BaseResponse<ResponseTermsOfUse.Data> {

    public static class Data {

        @SerializedName("rules")
        private Rules rules;

        public Rules getRules() {
            return rules;
        }
    }

    public static class Rules {

        /**
         * An empty link counts as a failure in PresenterAuthMenu.
         */
        @SerializedName("link")
        private String link;

        public String getLink() {
            return link;
        }
    }
}

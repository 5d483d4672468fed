/*
 * Gson reads the rules reply into nested Data and Rules objects, and callers reach the address
 * through getData().getRules().getLink(), where any step is null if its key is missing.
 */
package ir.dorrora.sesoot.data.remote.model.bet.response;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * Where the prediction game's rules page is: data.rules.link.
 */
public class ResponseBetRules extends BaseResponse<ResponseBetRules.Data> {

    public static class Data {

        @SerializedName("rules")
        private Rules rules;

        public Rules getRules() {
            return rules;
        }
    }

    public static class Rules {

        @SerializedName("link")
        private String link;

        public String getLink() {
            return link;
        }
    }

}

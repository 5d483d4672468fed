/*
 * Gson reads the leagues of a reply into Data, and callers reach them through
 * getData().getLeagues() after checking the envelope code.
 */
package ir.dorrora.sesoot.data.remote.model.bet.response;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;
import ir.dorrora.sesoot.data.remote.model.bet.entity.League;

import java.util.ArrayList;

public class ResponseGetLeagues extends BaseResponse<ResponseGetLeagues.Data> {

    public static class Data {

        /**
         * Null when "league_list" is missing from the payload.
         */
        @SerializedName("league_list")
        private ArrayList<League> leagues;

        /**
         * Returns the list Gson built, not a copy, so changes to it show in this response.
         */
        public ArrayList<League> getLeagues() {
            return leagues;
        }
    }

}

/*
 * Request body that asks for the scores of one league, sent under the key league_id.
 */
package ir.dorrora.sesoot.data.remote.model.bet.request;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

public class RequestGetLeagueScore extends BaseRequest {

    @SerializedName("league_id")
    private String leagueId;

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }
}

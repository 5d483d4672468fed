/*
 * Request body that asks for the weeks of a league. The field is declared after its accessors,
 * which does not change its key, league_id.
 */
package ir.dorrora.sesoot.data.remote.model.bet.request;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

public class RequestGetWeeks extends BaseRequest {

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    @SerializedName("league_id")
    private String leagueId;

}

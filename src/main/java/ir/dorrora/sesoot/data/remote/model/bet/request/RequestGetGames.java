/*
 * Request body that asks for games, filtered by league and week ids sent as league_id and week_id.
 */
package ir.dorrora.sesoot.data.remote.model.bet.request;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

public class RequestGetGames extends BaseRequest {

    @SerializedName("league_id")
    private String leagueId;

    /**
     * The week id is a String here, while ResponseGetWeeks reports the current week id as an int.
     */
    @SerializedName("week_id")
    private String weekId;

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getWeekId() {
        return weekId;
    }

    public void setWeekId(String weekId) {
        this.weekId = weekId;
    }
}

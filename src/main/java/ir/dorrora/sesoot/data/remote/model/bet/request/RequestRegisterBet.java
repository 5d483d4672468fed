/*
 * Holds one prediction to send: setters fill the league, week and game ids and both predicted
 * scores, the inherited setter adds the instance id, and Gson writes each field under its key.
 */
package ir.dorrora.sesoot.data.remote.model.bet.request;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * A prediction for one game: the ids and both scores go out as strings.
 */
public class RequestRegisterBet extends BaseRequest {

    @SerializedName("league_id")
    private String leagueId;

    /**
     * Week ids arrive as ints, so a caller turns one into text before calling setWeekId.
     */
    @SerializedName("week_id")
    private String weekId;

    @SerializedName("game_id")
    private String gameId;

    @SerializedName("home_score")
    private String homeScore;

    @SerializedName("away_score")
    private String awayScore;

    /**
     * Only the league and week ids have getters, so these two can be read back from a built
     * request.
     */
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

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }
}

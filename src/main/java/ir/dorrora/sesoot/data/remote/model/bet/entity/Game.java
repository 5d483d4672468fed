package ir.dorrora.sesoot.data.remote.model.bet.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A football game of a week with its result and the user's prediction. Kick-off comes as date
 * ("yyyy-MM-dd HH:mm:ss") and hour ("HH:mm"). Scores are text and "-1" while there is none.
 */
public class Game {

    @SerializedName("id")
    private int id;

    @SerializedName("date")
    private String date;

    @SerializedName("hour")
    private String hour;

    @SerializedName("home_team")
    private Team homeTeam;

    @SerializedName("away_team")
    private Team awayTeam;

    @SerializedName("home_score")
    private String homeScore;

    @SerializedName("away_score")
    private String awayScore;

    @SerializedName("user_home_score")
    private String userHomeScore;

    @SerializedName("user_away_score")
    private String userAwayScore;

    /**
     * True once predictions are closed for the game.
     */
    @SerializedName("is_locked")
    private boolean locked;

    @SerializedName("logo_url")
    private String logoUrl;

    @SerializedName("description")
    private String description;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public Team getAwayTeam() {
        return awayTeam;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getUserHomeScore() {
        return userHomeScore;
    }

    public String getUserAwayScore() {
        return userAwayScore;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDescription() {
        return description;
    }
}

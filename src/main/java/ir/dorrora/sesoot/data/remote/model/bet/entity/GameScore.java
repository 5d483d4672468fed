package ir.dorrora.sesoot.data.remote.model.bet.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A finished game in a week's score: its result, the user's prediction and the points it earned,
 * all as text.
 */
public class GameScore {

    @SerializedName("game_title")
    private String gameTitle;

    @SerializedName("home_score")
    private String homeScore;

    @SerializedName("away_score")
    private String awayScore;

    @SerializedName("user_home_score")
    private String userHomeScore;

    @SerializedName("user_away_score")
    private String userAwayScore;

    @SerializedName("user_game_score")
    private String userGameScore;

    public String getGameTitle() {
        return gameTitle;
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

    public String getUserGameScore() {
        return userGameScore;
    }
}

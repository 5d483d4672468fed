package ir.dorrora.sesoot.data.remote.model.bet.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's points in one week of a league, with the games that earned them.
 */
public class WeekScore {

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("user_week_score")
    private String userWeekScore;

    @SerializedName("game_score_list")
    private ArrayList<GameScore> gameScores;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserWeekScore() {
        return userWeekScore;
    }

    public ArrayList<GameScore> getGameScores() {
        return gameScores;
    }
}

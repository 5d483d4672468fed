/*
 * Gson model for the scores of a league. BaseResponse wraps Data, which holds the league total and
 * the score of each week.
 */
package ir.dorrora.sesoot.data.remote.model.bet.response;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;
import ir.dorrora.sesoot.data.remote.model.bet.entity.WeekScore;

import java.util.ArrayList;

public class ResponseLeagueScores extends BaseResponse<ResponseLeagueScores.Data> {

    public static class Data {

        /**
         * The total is kept as a String, exactly as the server sends it, so it must be parsed
         * before any arithmetic.
         */
        @SerializedName("league_total_score")
        private String totalScore;

        @SerializedName("week_score_list")
        private ArrayList<WeekScore> weekScores;

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public ArrayList<WeekScore> getWeekScores() {
            return weekScores;
        }

        public void setWeekScores(ArrayList<WeekScore> weekScores) {
            this.weekScores = weekScores;
        }
    }

}

/*
 * Gson model for the list of weeks. BaseResponse wraps Data, which holds the Week entries from
 * week_list and the id of the current week.
 */
package ir.dorrora.sesoot.data.remote.model.bet.response;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Week;

import java.util.ArrayList;

public class ResponseGetWeeks extends BaseResponse<ResponseGetWeeks.Data> {

    public static class Data {

        @SerializedName("week_list")
        private ArrayList<Week> weeks;

        /**
         * This is an int, unlike the String week id in RequestGetGames, so a caller must convert
         * it before building that request.
         */
        @SerializedName("current_week_id")
        private int currentWeekId;

        public ArrayList<Week> getWeeks() {
            return weeks;
        }

        public void setWeeks(ArrayList<Week> weeks) {
            this.weeks = weeks;
        }

        public int getCurrentWeekId() {
            return currentWeekId;
        }

        public void setCurrentWeekId(int currentWeekId) {
            this.currentWeekId = currentWeekId;
        }
    }

}

package ir.dorrora.sesoot.data.remote.model.wallet;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * The user's promotion history, oldest first: the value of the last entry is the chance count
 * the home page shows.
 */
public class ResponseScoreGet extends BaseResponse<ResponseScoreGet.Data> {

    public static class Data {

        @SerializedName("promotions")
        private ArrayList<Score> promotions;

        public ArrayList<Score> getPromotions() {
            return promotions;
        }
    }

    /**
     * One entry of the history: what happened and the chance count after it.
     */
    public static class Score {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("value")
        private int value;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getValue() {
            return value;
        }
    }
}

package ir.dorrora.sesoot.data.remote.model.luckywheel;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * A spin's outcome: the prize won, or an empty prize list and the reason in description.
 */
public class ResponseLuckyWheelSpin extends BaseResponse<ResponseLuckyWheelSpin.Data> {

    public static class Data {

        @SerializedName("prize")
        private ArrayList<Prize> prize;

        @SerializedName("description")
        private String description;

        public ArrayList<Prize> getPrize() {
            return prize;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * The prize: its id is its 1-based place in the awards list, the slice the wheel stops at.
     */
    public static class Prize {

        @SerializedName("id")
        private String id;

        @SerializedName("award")
        private String award;

        public String getId() {
            return id;
        }

        public String getAward() {
            return award;
        }
    }
}

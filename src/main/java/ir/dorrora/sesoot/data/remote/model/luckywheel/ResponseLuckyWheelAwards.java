/*
 * Gson maps the reply's "awards" array into Award objects, each holding only a title, and keeps
 * them in the server's order; the getter returns the stored list itself.
 */
package ir.dorrora.sesoot.data.remote.model.luckywheel;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * The wheel's awards in slice order; the wheel needs ten.
 */
public class ResponseLuckyWheelAwards extends BaseResponse<ResponseLuckyWheelAwards.Data> {

    public static class Data {

        @SerializedName("awards")
        private ArrayList<Award> awards;

        public ArrayList<Award> getAwards() {
            return awards;
        }
    }

    /**
     * Only award_title is read, and Gson ignores any other keys an award carries.
     */
    public static class Award {

        @SerializedName("award_title")
        private String awardTitle;

        public String getAwardTitle() {
            return awardTitle;
        }
    }
}

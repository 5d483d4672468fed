/*
 * Gson maps the reply's "timed_plan_items" array into TimedPlanItem objects, each a text id, a
 * numeric price and a start hour. The start hour is the only field with a setter, so a caller can
 * normalize it in place after parsing.
 */
package ir.dorrora.sesoot.data.remote.model.trafficplan;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * Today's traffic-zone permits by entry hour, each with its price.
 */
public class ResponseTrafficPlanTimeSlices extends BaseResponse<ResponseTrafficPlanTimeSlices.Data> {

    public static class Data {

        @SerializedName("timed_plan_items")
        private ArrayList<TimedPlanItem> timedPlanItems;

        public ArrayList<TimedPlanItem> getTimedPlanItems() {
            return timedPlanItems;
        }
    }

    public static class TimedPlanItem {

        @SerializedName("id")
        private String id;

        /**
         * Parsed as a long, so a missing amount reads as 0, while a non-numeric or fractional one
         * makes Gson fail the whole parse.
         */
        @SerializedName("amount")
        private long amount;

        /**
         * "HH:mm", or only the hour; the screen adds ":00" to a bare hour.
         */
        @SerializedName("start_hour")
        private String startHour;

        public String getId() {
            return id;
        }

        public long getAmount() {
            return amount;
        }

        public String getStartHour() {
            return startHour;
        }

        public void setStartHour(String startHour) {
            this.startHour = startHour;
        }
    }
}

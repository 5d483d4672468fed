/*
 * Gson maps the reply's "plates" array into Plate objects, each keeping its plate as one delimited
 * string; splitting it into parts is not done by this type.
 */
package ir.dorrora.sesoot.data.remote.model.trafficplan;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * The plates the user has bought permits for.
 */
public class ResponsePlateHistory extends BaseResponse<ResponsePlateHistory.Data> {

    public static class Data {

        @SerializedName("plates")
        private ArrayList<Plate> plates;

        public ArrayList<Plate> getPlates() {
            return plates;
        }
    }

    /**
     * Holds only the raw string, and no parsing or validation happens here.
     */
    public static class Plate {

        /**
         * "prefix|letter code|suffix|province", as PlateNoUtils reads it.
         */
        @SerializedName("number")
        private String number;

        public String getNumber() {
            return number;
        }
    }
}

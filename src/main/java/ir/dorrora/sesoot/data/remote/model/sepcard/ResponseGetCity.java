/*
 * Gson maps the reply's "cities" array into City objects, each an id and a name kept as text. The
 * list keeps the server's order, and the getter returns the stored list itself.
 */
package ir.dorrora.sesoot.data.remote.model.sepcard;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseGetCity extends BaseResponse<ResponseGetCity.Data> {

    public static class Data {

        /**
         * Null when "cities" is missing from the payload.
         */
        @SerializedName("cities")
        private ArrayList<City> cities;

        public ArrayList<City> getCities() {
            return cities;
        }
    }

    /**
     * Same id and name shape as Province, but it has no setters or constructor arguments, so only
     * Gson's reflection fills it.
     */
    public static class City {

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

}

/*
 * Gson reads the charity centers from the reply's data part, and callers reach them through
 * getData().getCenters(), each center giving a display name, an image link and its merchant pin.
 */
package ir.dorrora.sesoot.data.remote.model.charity;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * The charity centers one can give to; each is paid as its own merchant (mpin).
 */
public class ResponseCharityGet extends BaseResponse<ResponseCharityGet.Data> {

    public static class Data {

        @SerializedName("centers")
        private ArrayList<Center> centers;

        /**
         * Null when the centers key is missing, so callers check it before looping over the list.
         */
        public ArrayList<Center> getCenters() {
            return centers;
        }
    }

    public static class Center {

        @SerializedName("name")
        private String name;

        @SerializedName("image_url")
        private String imageUrl;

        /**
         * Read as text and returned unchanged, so a caller uses it as given when it makes the
         * payment.
         */
        @SerializedName("mpin")
        private String mpin;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMpin() {
            return mpin;
        }
    }
}

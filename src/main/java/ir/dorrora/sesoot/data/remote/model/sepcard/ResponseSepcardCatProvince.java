/*
 * Gson fills two lists from one reply: Category entries and Province entries, each an id and a
 * name as text. Province is the top-level type with a constructor, while Category is nested here.
 */
package ir.dorrora.sesoot.data.remote.model.sepcard;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * The shop categories and the provinces the shop search offers.
 */
public class ResponseSepcardCatProvince extends BaseResponse<ResponseSepcardCatProvince.Data> {

    public static class Data {

        @SerializedName("categories")
        private ArrayList<Category> categories;

        @SerializedName("provinces")
        private ArrayList<Province> provinces;

        public ArrayList<Category> getCategories() {
            return categories;
        }

        public ArrayList<Province> getProvinces() {
            return provinces;
        }
    }

    /**
     * Unlike Province, it has no constructor that takes an id and a name, so only Gson fills it.
     */
    public static class Category {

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

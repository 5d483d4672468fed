/*
 * Request body that adds three text ids, for a category, a province and a city, to what
 * BaseRequest serializes. Each setter only stores its value, so any setter left uncalled keeps its
 * field null in the body Gson builds.
 */
package ir.dorrora.sesoot.data.remote.model.sepcard;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Searches the shops that take the gift card by category, province and city.
 */
public class RequestSearchAffiliates extends BaseRequest {

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("province_id")
    private String provinceId;

    @SerializedName("city_id")
    private String cityId;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}

/*
 * Request body that adds a province's text id, under "province_id", to what BaseRequest
 * serializes; the id takes the form a Province carries.
 */
package ir.dorrora.sesoot.data.remote.model.sepcard;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Asks for the cities of one province.
 */
public class RequestGetCity extends BaseRequest {

    @SerializedName("province_id")
    private String provinceId;

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}

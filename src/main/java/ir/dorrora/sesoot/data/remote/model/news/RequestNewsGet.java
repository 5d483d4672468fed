/*
 * Request body that adds the page offset, as text under "offset", to what BaseRequest serializes.
 */
package ir.dorrora.sesoot.data.remote.model.news;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * One page of news, starting at offset.
 */
public class RequestNewsGet extends BaseRequest {

    @SerializedName("offset")
    private String offset;

    public void setOffset(String offset) {
        this.offset = offset;
    }
}

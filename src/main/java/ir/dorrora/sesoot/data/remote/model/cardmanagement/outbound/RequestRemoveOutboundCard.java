package ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Deletes the saved destination card with the id.
 */
public class RequestRemoveOutboundCard extends BaseRequest {

    @SerializedName("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}

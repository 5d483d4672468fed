/*
 * Body for saving a destination card: the caller sets the alias, owner name and number, and the
 * inherited instance id goes out beside them.
 */
package ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Saves a destination card. The owner's name goes out as "name".
 */
public class RequestAddOutboundCard extends BaseRequest {

    @SerializedName("alias")
    private String alias;

    @SerializedName("name")
    private String name;

    @SerializedName("pan")
    private String pan;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The edit request sends the same value under owner_name instead, so the two bodies are not
     * interchangeable.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }
}

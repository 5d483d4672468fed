/*
 * Body for editing a saved destination card: the id picks the card, and the alias, owner name and
 * number set next to it replace its stored values.
 */
package ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Replaces every editable field of the saved destination card with the id.
 */
public class RequestEditOutboundCard extends BaseRequest {

    /**
     * The id OutboundCard.getId returns for the card being edited.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("alias")
    private String alias;

    /**
     * Unlike the add request, which uses "name", this body sends the owner's name under
     * owner_name.
     */
    @SerializedName("owner_name")
    private String ownerName;

    @SerializedName("pan")
    private String pan;

    public void setId(String id) {
        this.id = id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }
}

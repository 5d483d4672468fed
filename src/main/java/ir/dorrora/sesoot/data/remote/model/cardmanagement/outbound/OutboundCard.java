package ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound;

import com.google.gson.annotations.SerializedName;

/**
 * A saved destination card: the server's id, the full number, its owner's name and the user's
 * alias for it.
 */
public class OutboundCard {

    @SerializedName("id")
    private String id;

    @SerializedName("pan")
    private String pan;

    @SerializedName("owner_name")
    private String ownerName;

    @SerializedName("alias")
    private String alias;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}

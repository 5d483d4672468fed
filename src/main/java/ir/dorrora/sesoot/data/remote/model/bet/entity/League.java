package ir.dorrora.sesoot.data.remote.model.bet.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A prediction league. The id is text: it goes back to the server as league_id.
 */
public class League {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("logo_url")
    private String logoUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}

package ir.dorrora.sesoot.data.remote.model.bet.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A week of a league. The id is an int, as ResponseGetWeeks' current_week_id is.
 */
public class Week {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("logo_url")
    private String logoUrl;

    public int getId() {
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

/*
 * Gson fills a game side's name and logo link from the name and logo_url keys, and the getters
 * only read them back.
 */
package ir.dorrora.sesoot.data.remote.model.bet.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One side of a game.
 */
public class Team {

    @SerializedName("name")
    private String name;

    @SerializedName("logo_url")
    private String logoUrl;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}

/*
 * Gson fills a news item from the keys named on its fields. Every value, the date included, stays
 * as the server's text. Links nest as NewsLink objects that carry only a url.
 */
package ir.dorrora.sesoot.data.remote.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One news item; the date is "yyyy-MM-dd HH:mm:ss".
 */
public class NewsItem {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("date")
    private String date;

    /**
     * Null or empty when the item has no links.
     */
    @SerializedName("links")
    private ArrayList<NewsLink> links;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    public ArrayList<NewsLink> getLinks() {
        return links;
    }

    /**
     * Gson reads only the url key of each link and ignores any others.
     */
    public static class NewsLink {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

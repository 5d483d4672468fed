package ir.dorrora.sesoot.data.remote.model.news;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * One page of news, newest first; an empty list past the last page.
 */
public class ResponseNews extends BaseResponse<ResponseNews.Data> {

    public static class Data {

        @SerializedName("news_items")
        private ArrayList<NewsItem> newsItems;

        public ArrayList<NewsItem> getNewsItems() {
            return newsItems;
        }
    }
}

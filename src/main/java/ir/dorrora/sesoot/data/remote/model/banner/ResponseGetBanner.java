package ir.dorrora.sesoot.data.remote.model.banner;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * The server's dynamic menu: each item opens a web page, with a payment callback when it has one.
 */
public class ResponseGetBanner extends BaseResponse<ResponseGetBanner.Data> {

    public static class Data {

        /**
         * The home page and the sync store the dynamic items only when the reply has a banner.
         */
        @SerializedName("banner")
        private Banner banner;

        @SerializedName("dynamic_items")
        private List<DynamicItem> dynamicItems;

        public Banner getBanner() {
            return banner;
        }

        public List<DynamicItem> getDynamicItems() {
            return dynamicItems;
        }
    }

    /**
     * The banner block of the reply; the current screens only check that it is there.
     */
    public static class Banner {
    }

    public static class DynamicItem {

        @SerializedName("id")
        private String id;

        @SerializedName("call_back_url")
        private String callBackUrl;

        @SerializedName("has_payment")
        private boolean paymentEnabled;

        @SerializedName("icon_url")
        private String iconUrl;

        @SerializedName("show")
        private boolean enabled;

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        public String getId() {
            return id;
        }

        public String getCallBackUrl() {
            return callBackUrl;
        }

        public boolean isPaymentEnabled() {
            return paymentEnabled;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}

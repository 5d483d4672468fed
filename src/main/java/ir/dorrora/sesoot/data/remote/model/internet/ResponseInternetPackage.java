package ir.dorrora.sesoot.data.remote.model.internet;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

/**
 * Internet packages by provider: "1" MCI, "2" MTN Irancell, "3" Rightel.
 */
public class ResponseInternetPackage extends BaseResponse<ResponseInternetPackage.Data> {

    /**
     * The providers of the data part; null when the reply has none.
     */
    public ArrayList<Provider> getProviders() {
        return getData() == null ? null : getData().providers;
    }

    public static class Data {

        @SerializedName("providers")
        private ArrayList<Provider> providers;
    }

    public static class Provider {

        @SerializedName("id")
        private String id;

        @SerializedName("packages")
        private ArrayList<Package> packages;

        public String getId() {
            return id;
        }

        public ArrayList<Package> getPackages() {
            return packages;
        }
    }

    /**
     * One package. Duration type is "1" hourly to "5" yearly ("0" none), duration count the size
     * shown before it; charge type tells the network: "8" MCI, "2" MTN GPRS, "3" MTN 3G/4G,
     * "7" MTN TD-LTE, "12" Rightel.
     */
    public static class Package {

        @SerializedName("id")
        private String id;

        @SerializedName("amount")
        private String amount;

        @SerializedName("description")
        private String description;

        @SerializedName("duration_count")
        private String durationCount;

        @SerializedName("duration_type")
        private String durationType;

        @SerializedName("charge_type")
        private String chargeType;

        @SerializedName("is_prepaid")
        private boolean prepaid;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getDurationCount() {
            return durationCount;
        }

        public String getDurationType() {
            return durationType;
        }

        public String getChargeType() {
            return chargeType;
        }

        public boolean isPrepaid() {
            return prepaid;
        }
    }
}

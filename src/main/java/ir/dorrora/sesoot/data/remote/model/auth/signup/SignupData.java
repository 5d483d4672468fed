/*
 * Gson writes this holder into the signup body under data.signup_data, and each field goes out
 * under the JSON key named in its annotation. It has only setters, so it is filled field by field
 * before the request is sent.
 */
package ir.dorrora.sesoot.data.remote.model.auth.signup;

import com.google.gson.annotations.SerializedName;

/**
 * The device and the number a signup registers. The device id is the platform's ANDROID_ID; the
 * msisdn is already formatted as 09xxxxxxxxx.
 */
public class SignupData {

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_brand")
    private String deviceBrand;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("device_type")
    private String deviceType;

    /**
     * Serialized as a nested JSON object under device_properties; when left null, the key is
     * missing from the body.
     */
    @SerializedName("device_properties")
    private DeviceProperties deviceProperties;

    @SerializedName("msisdn")
    private String msisdn;

    /**
     * The last stored push token, "NA" when none has been received yet.
     */
    @SerializedName("fcm_token")
    private String fcmToken;

    /**
     * If it is never set, the field goes out as 0, because Gson writes an untouched int as is.
     * Unset String fields stay null, and Gson leaves them out by default.
     */
    @SerializedName("using_app_version_code")
    private int usingAppVersionCode;

    @SerializedName("using_app_version_name")
    private String usingAppVersionName;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceProperties(DeviceProperties deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setUsingAppVersionCode(int usingAppVersionCode) {
        this.usingAppVersionCode = usingAppVersionCode;
    }

    public void setUsingAppversionName(String usingAppVersionName) {
        this.usingAppVersionName = usingAppVersionName;
    }
}

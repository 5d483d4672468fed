package ir.dorrora.sesoot.data.remote.model.auth.update.token;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Body of v1/user/update/token: the instance id and the device's current FCM push token.
 */
public class RequestUpdateToken extends BaseRequest {

    @SerializedName("fcm_token")
    private String fcmToken;

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}

package ir.dorrora.sesoot.data.remote.model.notificationreport;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Names the push message whose delivery or engagement is reported.
 */
public class RequestNotificationReport extends BaseRequest {

    @SerializedName("notification_id")
    private String notificationId;

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}

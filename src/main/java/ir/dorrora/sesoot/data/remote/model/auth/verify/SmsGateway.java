package ir.dorrora.sesoot.data.remote.model.auth.verify;

import com.google.gson.annotations.SerializedName;

/**
 * A sender number the verification SMS may come from; SmsObserver watches these senders.
 */
public class SmsGateway {

    @SerializedName("number")
    private String number;

    public String getNumber() {
        return number;
    }
}

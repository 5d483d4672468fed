package ir.dorrora.sesoot.data.remote.model.cardbalance;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * A card-balance inquiry: the card (its 16 digits, or the index of one of the user's own cards),
 * PIN2, CVV2 and expiry "YYMM".
 */
public class RequestCardBalance extends BaseRequest {

    @SerializedName("pan")
    private String pan;

    @SerializedName("pin")
    private String pin;

    @SerializedName("cvv2")
    private String cvv2;

    @SerializedName("expire_date")
    private String expireDate;

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}

package ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's own (source) cards as the server keeps it: requests name it by index, the
 * number is masked, and the expiry is "YYMM" of the Persian calendar ("" when unknown).
 */
public class InboundCard {

    @SerializedName("index")
    private String index;

    @SerializedName("number")
    private String number;

    @SerializedName("expire_date")
    private String expireDate;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("bank_logo_url")
    private String bankLogoUrl;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }
}

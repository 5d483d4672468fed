package ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the card endpoint that removes an own card. It has no code/data envelope: the result
 * is the response code alone, "0" when the card was removed.
 */
public class ResponseRemoveInboundCard {

    @SerializedName("response_code")
    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}

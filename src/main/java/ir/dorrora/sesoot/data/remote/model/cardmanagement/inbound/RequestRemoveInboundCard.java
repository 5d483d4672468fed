package ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound;

import com.google.gson.annotations.SerializedName;

/**
 * Removes one of the user's own cards: the card's index and the user's number, no instance id.
 */
public class RequestRemoveInboundCard {

    @SerializedName("card_index")
    private String cardIndex;

    @SerializedName("msisdn")
    private String msisdn;

    public void setCardIndex(String cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}

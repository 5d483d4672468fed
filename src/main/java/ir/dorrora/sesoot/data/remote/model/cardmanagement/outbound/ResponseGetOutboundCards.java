/*
 * Gson model for the outbound card list. BaseResponse wraps Data, which holds the OutboundCard
 * entries read from the key cards.
 */
package ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseGetOutboundCards extends BaseResponse<ResponseGetOutboundCards.Data> {

    public static class Data {

        /**
         * Gson leaves this null when the key is absent, so callers should check it before use.
         */
        @SerializedName("cards")
        private ArrayList<OutboundCard> cards;

        public ArrayList<OutboundCard> getCards() {
            return cards;
        }

        public void setCards(ArrayList<OutboundCard> cards) {
            this.cards = cards;
        }
    }

}

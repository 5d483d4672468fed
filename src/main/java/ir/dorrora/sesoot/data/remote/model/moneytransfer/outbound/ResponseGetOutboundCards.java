/*
 * Gson model for the outbound card list response, typed on the nested Data; Data maps the JSON key
 * card_list to a list of OutboundCard with a getter and setter.
 */
package ir.dorrora.sesoot.data.remote.model.moneytransfer.outbound;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseGetOutboundCards extends BaseResponse<ResponseGetOutboundCards.Data> {
    public ResponseGetOutboundCards() {
    }

    public static class Data {
        @SerializedName("card_list")
        private ArrayList<OutboundCard> cards;

        public ArrayList<OutboundCard> getCards() {
            return cards;
        }

        public void setCards(ArrayList<OutboundCard> cards) {
            this.cards = cards;
        }
    }
}

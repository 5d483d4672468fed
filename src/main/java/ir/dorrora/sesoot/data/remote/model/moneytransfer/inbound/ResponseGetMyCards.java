/*
 * Gson model for a card list response: BaseResponse is typed with the nested Data, whose one list
 * is read from the JSON key card_list and exposed by a getter and setter.
 */
package ir.dorrora.sesoot.data.remote.model.moneytransfer.inbound;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseGetMyCards extends BaseResponse<ResponseGetMyCards.Data> {
    public ResponseGetMyCards() {
    }

    public static class Data {
        @SerializedName("card_list")
        private ArrayList<InboundCard> inboundCards;

        public ArrayList<InboundCard> getInboundCards() {
            return inboundCards;
        }

        public void setInboundCards(ArrayList<InboundCard> inboundCards) {
            this.inboundCards = inboundCards;
        }
    }
}

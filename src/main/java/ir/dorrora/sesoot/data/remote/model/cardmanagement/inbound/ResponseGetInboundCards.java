/*
 * Gson model for the inbound card list. BaseResponse wraps Data, which holds the InboundCard
 * entries read from the key card_list.
 */
package ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseGetInboundCards extends BaseResponse<ResponseGetInboundCards.Data> {

    public static class Data {

        /**
         * This list comes from JSON, whereas CsvToInboundMapper builds InboundCard objects from a
         * packed string.
         */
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

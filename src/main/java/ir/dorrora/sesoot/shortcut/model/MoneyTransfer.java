/*
 * Describes a transfer shortcut: an inbound card, an outbound card and a long amount. The setters
 * never check their input, so either card may be null and the amount stays 0 when unset.
 */
package ir.dorrora.sesoot.shortcut.model;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;

public class MoneyTransfer implements BaseServiceData {

    private InboundCard inboundCard;
    private OutboundCard outBoundCard;
    private long amount;

    public InboundCard getInboundCard() {
        return inboundCard;
    }

    public void setInboundCard(InboundCard inboundCard) {
        this.inboundCard = inboundCard;
    }

    public OutboundCard getOutBoundCard() {
        return outBoundCard;
    }

    public void setOutBoundCard(OutboundCard outBoundCard) {
        this.outBoundCard = outBoundCard;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}

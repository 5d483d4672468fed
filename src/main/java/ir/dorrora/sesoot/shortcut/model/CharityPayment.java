/*
 * Describes a charity shortcut: the center chosen from the charity response and an amount. The
 * amount is a long that the setter never checks and that stays 0 when unset.
 */
package ir.dorrora.sesoot.shortcut.model;

import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;

public class CharityPayment implements BaseServiceData {

    private ResponseCharityGet.Center charityCenter;
    private long amount;

    public ResponseCharityGet.Center getCharityCenter() {
        return charityCenter;
    }

    public void setCharityCenter(ResponseCharityGet.Center charityCenter) {
        this.charityCenter = charityCenter;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}

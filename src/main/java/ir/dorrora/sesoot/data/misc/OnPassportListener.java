/*
 * Callback pair through which OfficerJeorge.checkFakeDevice reports approval or refusal.
 */
package ir.dorrora.sesoot.data.misc;

public interface OnPassportListener {
    void onApproved();

    void onDeclined();
}

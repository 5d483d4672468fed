/*
 * Holds the bill id that a bill-payment shortcut needs, as one kind of BaseServiceData.
 */
package ir.dorrora.sesoot.shortcut.model;

public class BillPayment implements BaseServiceData{

    private String billId;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}

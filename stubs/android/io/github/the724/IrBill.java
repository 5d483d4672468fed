// Stand-in for the IrBill library (io.github.the724), which no registry serves. Written from the
// app's own calls: it reads the amount of an Iranian utility bill from its bill id and payment id.
package io.github.the724;

/**
 * An Iranian bill as given by its bill id and payment id. The payment id holds the amount in
 * thousands of rials, followed by the year digit, the two-digit period and two check digits, so
 * payment id 1234502134 (12345, year 0, period 21, check digits 34) stands for 12,345,000 rials.
 */
public class IrBill {

    private final long amount;

    private IrBill(long amount) {
        this.amount = amount;
    }

    /**
     * Reads a bill. A payment id that is not all digits or is too short to hold an amount gives
     * an amount of 0.
     */
    public static IrBill parseBillData(String billId, String paymentId) {
        String digits = paymentId == null ? "" : paymentId.trim();
        // The last five digits are the year, the period and the two check digits.
        if (digits.length() <= 5 || !digits.matches("[0-9]+")) {
            return new IrBill(0L);
        }
        String thousands = digits.substring(0, digits.length() - 5);
        try {
            return new IrBill(Long.parseLong(thousands) * 1000L);
        } catch (NumberFormatException e) {
            return new IrBill(0L);
        }
    }

    /**
     * The amount in rials.
     */
    public long getAmount() {
        return amount;
    }
}

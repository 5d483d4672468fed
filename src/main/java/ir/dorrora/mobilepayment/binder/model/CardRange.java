package ir.dorrora.mobilepayment.binder.model;

/**
 * The amounts a group of cards may pay. The name is the card-number prefix the range applies to
 * ("" for every card); the type tells a PIN-only range ({@link #TYPE_LOW}) from a full-card range
 * ({@link #TYPE_FULL}).
 */
public class CardRange {

    /**
     * Range of payments with card number and PIN2 only.
     */
    public static final int TYPE_LOW = 1;
    /**
     * Range of payments with PIN2, CVV2 and expiry.
     */
    public static final int TYPE_FULL = 2;

    protected String name = "";
    protected int type;
    protected long min;
    protected long max;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }
}

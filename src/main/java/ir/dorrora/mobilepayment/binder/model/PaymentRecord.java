package ir.dorrora.mobilepayment.binder.model;

/**
 * A card range as the token reply's range list gives it, built field by field by the parser.
 */
public class PaymentRecord extends CardRange {

    public PaymentRecord setName(String name) {
        this.name = name == null ? "" : name.trim();
        return this;
    }

    public PaymentRecord setType(int type) {
        this.type = type;
        return this;
    }

    public PaymentRecord setMinValue(long min) {
        this.min = min;
        return this;
    }

    public PaymentRecord setMaxValue(long max) {
        this.max = max;
        return this;
    }
}

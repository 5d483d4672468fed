package ir.dorrora.mobilepayment.binder.model;

/**
 * A card the gateway has saved for the user. The number may come masked (first six and last four
 * digits kept), and a payment with a saved card sends its id instead of the number.
 */
public class CardItem {

    private long id;
    private String cardNumber = "";
    /**
     * Expiry as the gateway sends it: two digits of year, then two of month ("0412" is 1404/12).
     */
    private String expiry = "";
    private boolean isDefault;

    public CardItem(long id, String cardNumber, String expiry, boolean isDefault) {
        this.id = id;
        this.cardNumber = cardNumber == null ? "" : cardNumber;
        this.expiry = expiry == null ? "" : expiry;
        this.isDefault = isDefault;
    }

    public long getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * The expiry, "" when the gateway has none for this card.
     */
    public String getExpiry() {
        return expiry;
    }

    /**
     * Same value as {@link #getExpiry()}; the card input reads it under this name.
     */
    public String getExpiryDate() {
        return expiry;
    }

    /**
     * True for the card the form fills in by itself.
     */
    public boolean isDefault() {
        return isDefault;
    }
}

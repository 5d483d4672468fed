/*
 * Maps a payment order to and from JSON through Jackson: amount, currency, discount, order id,
 * tip, tracking number and rrn. NON_NULL drops any null field from the JSON written, and equals,
 * hashCode and toString all work over the same seven fields in the same order.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
final class PaymentOrder {
    /**
     * amount, discount, orderId and tip are boxed Long values, so a key missing from the JSON
     * stays null and is left out again on write rather than sent as 0.
     */
    @JsonProperty("amount")
    Long amount;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("discount")
    private Long discount;
    @JsonProperty("orderId")
    private Long orderId;
    @JsonProperty("tip")
    private Long tip;
    @JsonProperty("trackingNumber")
    String trackingNumber;
    @JsonProperty("rrn")
    String rrn;

    public PaymentOrder() {
    }

    @Override
    public final boolean equals(Object o) {
        // Equal only if all seven fields match, nulls matching only nulls; the instanceof check
        // also turns away null before the cast.
        if (o == this) return true;
        if (!(o instanceof PaymentOrder)) return false;
        PaymentOrder other = (PaymentOrder) o;
        Object this$amount = this.amount;
        Object other$amount = other.amount;
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount))
            return false;
        Object this$currency = this.currency;
        Object other$currency = other.currency;
        if (this$currency == null ? other$currency != null : !this$currency.equals(other$currency))
            return false;
        Object this$discount = this.discount;
        Object other$discount = other.discount;
        if (this$discount == null ? other$discount != null : !this$discount.equals(other$discount))
            return false;
        Object this$orderId = this.orderId;
        Object other$orderId = other.orderId;
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId))
            return false;
        Object this$tip = this.tip;
        Object other$tip = other.tip;
        if (this$tip == null ? other$tip != null : !this$tip.equals(other$tip)) return false;
        Object this$trackingNumber = this.trackingNumber;
        Object other$trackingNumber = other.trackingNumber;
        if (this$trackingNumber == null ? other$trackingNumber != null : !this$trackingNumber.equals(other$trackingNumber))
            return false;
        Object this$rrn = this.rrn;
        Object other$rrn = other.rrn;
        if (this$rrn == null ? other$rrn != null : !this$rrn.equals(other$rrn)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field adds result*59 plus its hash, or 43 for null, so the result depends on field
        // order; with amount 5 and the rest null it starts 1*59+5=64, then 64*59+43=3819 after
        // currency.
        final int PRIME = 59;
        int result = 1;
        Object $amount = this.amount;
        result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
        Object $currency = this.currency;
        result = result * PRIME + ($currency == null ? 43 : $currency.hashCode());
        Object $discount = this.discount;
        result = result * PRIME + ($discount == null ? 43 : $discount.hashCode());
        Object $orderId = this.orderId;
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        Object $tip = this.tip;
        result = result * PRIME + ($tip == null ? 43 : $tip.hashCode());
        Object $trackingNumber = this.trackingNumber;
        result = result * PRIME + ($trackingNumber == null ? 43 : $trackingNumber.hashCode());
        Object $rrn = this.rrn;
        result = result * PRIME + ($rrn == null ? 43 : $rrn.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Lists all seven fields in order; unlike the JSON form, null fields are printed as null
        // instead of being dropped.
        return "PaymentOrder(amount=" + this.amount + ", currency=" + this.currency + ", discount=" + this.discount + ", orderId=" + this.orderId + ", tip=" + this.tip + ", trackingNumber=" + this.trackingNumber + ", rrn=" + this.rrn + ")";
    }
}

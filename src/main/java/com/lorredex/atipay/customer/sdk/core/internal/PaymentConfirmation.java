/*
 * Holds a payment confirmation read from JSON through Jackson, a plausibility violation object, a
 * status, an error code and a display message, with value equality, hashing and a text form over
 * these four fields.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

final class PaymentConfirmation {
    @JsonProperty("plausibilityViolation")
    private PlausibilityViolation plausibilityViolation;
    @JsonProperty("status")
    private String status;
    @JsonProperty("errorCode")
    private String errorCode;
    @JsonProperty("displayMessage")
    String displayMessage;


    /**
     * No-argument constructor so Jackson can create the object before filling its fields.
     */
    public PaymentConfirmation() {
    }

    @Override
    public final boolean equals(Object o) {
        // Equal only when all four fields match, two nulls counting as a match, checked in
        // declaration order.
        if (o == this) return true;
        if (!(o instanceof PaymentConfirmation)) return false;
        PaymentConfirmation other = (PaymentConfirmation) o;
        Object this$plausibilityViolation = this.plausibilityViolation;
        Object other$plausibilityViolation = other.plausibilityViolation;
        if (this$plausibilityViolation == null ? other$plausibilityViolation != null : !this$plausibilityViolation.equals(other$plausibilityViolation))
            return false;
        Object this$status = this.status;
        Object other$status = other.status;
        if (this$status == null ? other$status != null : !this$status.equals(other$status))
            return false;
        Object this$errorCode = this.errorCode;
        Object other$errorCode = other.errorCode;
        if (this$errorCode == null ? other$errorCode != null : !this$errorCode.equals(other$errorCode))
            return false;
        Object this$displayMessage = this.displayMessage;
        Object other$displayMessage = other.displayMessage;
        if (this$displayMessage == null ? other$displayMessage != null : !this$displayMessage.equals(other$displayMessage))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Same 59-based fold as the other beans, with 43 for a null field; with all four fields
        // null the steps run 102, 6061, 357642 and 21100921.
        final int PRIME = 59;
        int result = 1;
        Object $plausibilityViolation = this.plausibilityViolation;
        result = result * PRIME + ($plausibilityViolation == null ? 43 : $plausibilityViolation.hashCode());
        Object $status = this.status;
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        Object $errorCode = this.errorCode;
        result = result * PRIME + ($errorCode == null ? 43 : $errorCode.hashCode());
        Object $displayMessage = this.displayMessage;
        result = result * PRIME + ($displayMessage == null ? 43 : $displayMessage.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // A set violation prints as PlausibilityViolation(), since that type has no fields to
        // show.
        return "PaymentConfirmation(plausibilityViolation=" + this.plausibilityViolation + ", status=" + this.status + ", errorCode=" + this.errorCode + ", displayMessage=" + this.displayMessage + ")";
    }
}

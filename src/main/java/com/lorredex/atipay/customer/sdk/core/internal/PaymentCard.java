/*
 * Maps a payment card to and from JSON through Jackson, with value equality, hashing and a text
 * form over all nine properties. Because of NON_NULL, any field left null is left out of the JSON
 * written, so a partly filled card serializes only what was set.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
final class PaymentCard {
    @JsonProperty("enTitle")
    String enTitle;
    @JsonProperty("cardId")
    Long cardId;
    @JsonProperty("title")
    String title;
    @JsonProperty("expiredDate")
    String expiredDate;
    /**
     * expireDate and expiredDate are bound to two different JSON keys and are kept, compared and
     * hashed as separate values; setting one never touches the other.
     */
    @JsonProperty("expireDate")
    private String expireDate;
    @JsonProperty("cardHolder")
    private String cardHolder;
    /**
     * status is a Boolean, not a boolean, so a key absent from the JSON leaves it null instead of
     * false, and NON_NULL then omits it again on write.
     */
    @JsonProperty("status")
    private Boolean status;
    @JsonProperty("cardNumber")
    String cardNumber;
    @JsonProperty("encryptedAes")
    String encryptedAes;


    public PaymentCard() {
    }

    @Override
    public final boolean equals(Object o) {
        // Two cards are equal only when every one of the nine fields matches, two nulls counting
        // as a match; the checks return false at the first field that differs.
        if (o == this) return true;
        // instanceof is false for null as well, so no separate null check is needed before the
        // cast.
        if (!(o instanceof PaymentCard)) return false;
        PaymentCard other = (PaymentCard) o;
        Object this$enTitle = this.enTitle;
        Object other$enTitle = other.enTitle;
        if (this$enTitle == null ? other$enTitle != null : !this$enTitle.equals(other$enTitle)) return false;
        Object this$cardId = this.cardId;
        Object other$cardId = other.cardId;
        if (this$cardId == null ? other$cardId != null : !this$cardId.equals(other$cardId)) return false;
        Object this$title = this.title;
        Object other$title = other.title;
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        Object this$expiredDate = this.expiredDate;
        Object other$expiredDate = other.expiredDate;
        if (this$expiredDate == null ? other$expiredDate != null : !this$expiredDate.equals(other$expiredDate)) return false;
        Object this$expireDate = this.expireDate;
        Object other$expireDate = other.expireDate;
        if (this$expireDate == null ? other$expireDate != null : !this$expireDate.equals(other$expireDate)) return false;
        Object this$cardHolder = this.cardHolder;
        Object other$cardHolder = other.cardHolder;
        if (this$cardHolder == null ? other$cardHolder != null : !this$cardHolder.equals(other$cardHolder)) return false;
        Object this$status = this.status;
        Object other$status = other.status;
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        Object this$cardNumber = this.cardNumber;
        Object other$cardNumber = other.cardNumber;
        if (this$cardNumber == null ? other$cardNumber != null : !this$cardNumber.equals(other$cardNumber)) return false;
        Object this$encryptedAes = this.encryptedAes;
        Object other$encryptedAes = other.encryptedAes;
        if (this$encryptedAes == null ? other$encryptedAes != null : !this$encryptedAes.equals(other$encryptedAes)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field in as result*59 plus the field's hash, using 43 for null, in the same
        // order as equals so equal cards hash alike; int overflow just wraps. For an all-null card
        // the steps start 1*59+43=102 after enTitle, then 102*59+43=6061 after cardId.
        final int PRIME = 59;
        int result = 1;
        Object $enTitle = this.enTitle;
        result = result * PRIME + ($enTitle == null ? 43 : $enTitle.hashCode());
        Object $cardId = this.cardId;
        result = result * PRIME + ($cardId == null ? 43 : $cardId.hashCode());
        Object $title = this.title;
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        Object $expiredDate = this.expiredDate;
        result = result * PRIME + ($expiredDate == null ? 43 : $expiredDate.hashCode());
        Object $expireDate = this.expireDate;
        result = result * PRIME + ($expireDate == null ? 43 : $expireDate.hashCode());
        Object $cardHolder = this.cardHolder;
        result = result * PRIME + ($cardHolder == null ? 43 : $cardHolder.hashCode());
        Object $status = this.status;
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        Object $cardNumber = this.cardNumber;
        result = result * PRIME + ($cardNumber == null ? 43 : $cardNumber.hashCode());
        Object $encryptedAes = this.encryptedAes;
        result = result * PRIME + ($encryptedAes == null ? 43 : $encryptedAes.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Prints all nine fields in declaration order; null fields appear as the word null rather
        // than being dropped as in the JSON.
        return "PaymentCard(enTitle=" + this.enTitle + ", cardId=" + this.cardId + ", title=" + this.title + ", expiredDate=" + this.expiredDate + ", expireDate=" + this.expireDate + ", cardHolder=" + this.cardHolder + ", status=" + this.status + ", cardNumber=" + this.cardNumber + ", encryptedAes=" + this.encryptedAes + ")";
    }
}

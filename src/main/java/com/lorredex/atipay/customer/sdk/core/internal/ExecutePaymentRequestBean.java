/*
 * A payment execution request body extending BaseRequest. Each field is written under the JSON
 * name in its @JsonProperty: POS session id, aes, invoice signature and amendments, pin2, cvv2,
 * expDate, card id and the isPan flag. Lombok generates accessors, equality that includes
 * superclass fields, and toString.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@ToString
final class ExecutePaymentRequestBean extends BaseRequest {

    @JsonProperty("posSessionId")
    Long posSessionId;

    @JsonProperty("aes")
    String aes;

    @JsonProperty("invoiceSignature")
    String invoiceSignature;

    @JsonProperty("invoiceAmendments")
    String invoiceAmendments;

    @JsonProperty("pin2")
    String pin2;

    @JsonProperty("cvv2")
    String cvv2;

    @JsonProperty("expDate")
    String expDate;

    @JsonProperty("cardId")
    Long cardId;

    @JsonProperty("isPan")
    boolean isPan;

}

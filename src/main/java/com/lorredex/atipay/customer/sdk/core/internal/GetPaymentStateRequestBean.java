/*
 * A request body extending BaseRequest with one added field, the POS session id, written as
 * posSessionId. Lombok builds accessors, equality that includes superclass fields, and toString.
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
final class GetPaymentStateRequestBean extends BaseRequest {

    @JsonProperty("posSessionId")
    Long posSessionId;

}

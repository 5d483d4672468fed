/*
 * Request body that adds a POS session ID and a card ID to the fields of SessionRequest,
 * serialized under the shown JSON keys.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
final class CheckPaymentRequest extends SessionRequest {

    @JsonProperty("posSessionId")
    Long posSessionId;

    @JsonProperty("cardId")
    Long cardId;

    @Override
    public final String toString() {
        return "CheckPaymentRequestBean(sessionId=" + posSessionId + ", cardId=" + cardId + ")";
    }

}

/*
 * A response payload extending Placeholder. Its JSON fields sessionState, paymentOrder (held as
 * transaction) and paymentConfirmation map onto the fields below, and null fields are omitted on
 * output.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
class PaymentStateResponseBean extends Placeholder {

    @JsonProperty("sessionState")
    String sessionState;

    @JsonProperty("paymentOrder")
    PaymentOrder transaction;

    @JsonProperty("paymentConfirmation")
    PaymentConfirmation paymentConfirmation;

}

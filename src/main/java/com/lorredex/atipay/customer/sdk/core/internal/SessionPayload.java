/*
 * Jackson response model that maps the "sessionState" and "paymentConfirmation" JSON keys onto two
 * fields.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

class SessionPayload extends ResponseModel {

    @JsonProperty("sessionState")
    SessionState sessionState;

    @JsonProperty("paymentConfirmation")
    PaymentConfirmation paymentConfirmation;

}

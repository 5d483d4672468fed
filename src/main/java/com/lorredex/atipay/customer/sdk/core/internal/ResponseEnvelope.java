/*
 * Outer reply shape {"data": {...}}; Jackson fills data using the type parameter for its payload.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

class ResponseEnvelope<T> {
    @JsonProperty("data")
    ResponsePayload<T> data;
}

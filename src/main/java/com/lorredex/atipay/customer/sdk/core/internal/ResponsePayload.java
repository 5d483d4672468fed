/*
 * Holds the reply's "payload" object, deserialized to the class the request set as its response
 * type.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

class ResponsePayload<T> {
    @JsonProperty("payload")
    T payload;
}

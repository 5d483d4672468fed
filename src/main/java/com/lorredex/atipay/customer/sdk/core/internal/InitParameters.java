/*
 * Adds two JSON string properties, applicationToken and serverPublicKey, to whatever Placeholder
 * already holds.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

class InitParameters extends Placeholder {
    @JsonProperty("applicationToken")
    String applicationToken;
    @JsonProperty("serverPublicKey")
    String serverPublicKey;

}

/*
 * Wraps request parameters of any BaseRequest subtype under the JSON key "parameters".
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
final class RequestPayloadBean<T extends BaseRequest> {
    @JsonProperty("parameters")
    T parametersBean;
}

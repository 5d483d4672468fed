/*
 * Top level of a request body: Jackson writes the header and payload under "header" and "payload",
 * leaving out either one when it is null.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
final class RequestDataBean {
    @JsonProperty("header")
    RequestHeaderBean requestHeaderBean;

    @JsonProperty("payload")
    RequestPayloadBean requestPayloadBean;

}

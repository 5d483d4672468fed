/*
 * Carries the request's "group" and "method" strings as JSON fields, with Lombok-generated
 * accessors.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
final class RequestHeaderBean {

    @JsonProperty("group")
    String group;

    @JsonProperty("method")
    String method;
}

/*
 * A JSON response body whose "data" field carries the encrypted response text.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
class EncryptedResponseBean {

    @JsonProperty("data")
    String encryptedData;

}

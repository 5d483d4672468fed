/*
 * A JSON request body whose only field, the encrypted data, is written under the key "data".
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
final class EncryptedRequestBean {

    @JsonProperty("data")
    String encryptedData;

}

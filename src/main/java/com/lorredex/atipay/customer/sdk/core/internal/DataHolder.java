/*
 * Bundles one request's settings: payload format, AES key, response class, result callback, body
 * and HTTP headers, with accessors generated by Lombok @Data.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import lombok.Data;

import okhttp3.Headers;

@Data
final class DataHolder {
    PayloadFormat mode;
    byte[] aesKey;
    @SuppressWarnings("rawtypes")
    Class<? extends Placeholder> responseClass;
    @SuppressWarnings("rawtypes")
    ResultCallback responseCallback;
    String requestBody;
    Headers headers;

}

/*
 * Receives a request's outcome: a parsed envelope on success, nothing on failure.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

interface ResultCallback {
    void onSuccess(ResponseEnvelope response);
    void onFailure();
}

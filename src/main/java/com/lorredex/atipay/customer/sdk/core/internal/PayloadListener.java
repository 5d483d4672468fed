package com.lorredex.atipay.customer.sdk.core.internal;

/**
 * Callback that receives a {@link ServerResponse}.
 */
interface PayloadListener {

    /**
     * This is the only method, so a lambda can implement it.
     */
    void handle(ServerResponse result);
}

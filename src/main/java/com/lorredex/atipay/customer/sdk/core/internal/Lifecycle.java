/*
 * Two-method contract for components that can be started and stopped.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

public interface Lifecycle {

    void start();

    void stop();
}

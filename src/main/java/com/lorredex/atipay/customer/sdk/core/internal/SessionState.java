/*
 * Enumerates fourteen session state constants, from setup through payment outcomes to
 * disconnection; @Keep stops code shrinking from stripping or renaming them.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import androidx.annotation.Keep;

@Keep
public enum SessionState {

    INITIALIZED,
    CONNECTED,
    PAYMENT_INITIALIZED,
    PAYMENT_CHECKED,
    PAYMENT_EXECUTING,
    PAYMENT_EXECUTED,
    PAYMENT_DENIED,
    PAYMENT_ERROR,
    FAILED,
    CANCELED,

    PAYMENT_VERIFIED,
    PAYMENT_VERIFICATION_FAILED,

    VERIFICATION_FAILED,
    DISCONNECTED;

}

package com.lorredex.atipay.customer.sdk.core.internal;

/**
 * Builds the answer written to the terminal once the gateway has answered execute-payment: a
 * PAYMENT_COMPLETED command, after which the terminal reports TERMINAL_OK or TERMINAL_NO_OK.
 */
final class SuccessResponseBuilder {

    byte[] build() {
        return new PaymentCompletedState().toBytes();
    }
}

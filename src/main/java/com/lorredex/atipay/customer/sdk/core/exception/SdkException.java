package com.lorredex.atipay.customer.sdk.core.exception;

/**
 * A step of the payment flow could not go on; the message is shown to the user.
 */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}

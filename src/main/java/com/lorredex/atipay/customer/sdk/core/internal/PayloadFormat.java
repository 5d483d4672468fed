/*
 * NetworkResponseHandler treats only FULL differently among these values, by decrypting the reply.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

enum PayloadFormat {
    PLAIN,
    FULL,
    ERROR,
    CHOOSE_BEST,
    NOT_READY,
    SIGN_HEADERS_ONLY,
    PLAIN_WITH_APP_TOKEN

}

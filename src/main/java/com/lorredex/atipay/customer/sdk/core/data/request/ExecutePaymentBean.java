package com.lorredex.atipay.customer.sdk.core.data.request;

import lombok.Builder;
import lombok.Getter;

/**
 * What the user entered to pay an invoice: the card (a saved card's id, or the dashed PAN when
 * isPan is set), its PIN2, CVV2 and expiry (YYMM), with the session, the card's AES key and the
 * invoice signature.
 */
@Getter
@Builder
public final class ExecutePaymentBean {

    private final Long sessionId;
    private final String aesKey;
    private final String invoiceSignature;
    private final String pin2;
    private final String cvv2;
    private final String expDate;
    private final String cardId;
    private final boolean isPan;
}

package com.lorredex.atipay.customer.sdk.core.data.request;

import lombok.Builder;
import lombok.Getter;

/**
 * Asks the gateway for the invoice of a terminal's session: the session id the terminal sent and
 * the card id chosen for it.
 */
@Getter
@Builder
public final class CheckPaymentBean {

    private final Long sessionId;
    private final Long cardId;
}

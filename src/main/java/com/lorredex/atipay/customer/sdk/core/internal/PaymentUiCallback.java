package com.lorredex.atipay.customer.sdk.core.internal;

/**
 * Screen operations for showing payment details, a FactorData result, or a message with an
 * optional check mark.
 */
public interface PaymentUiCallback {

    void showPaymentInfo(String paymentType, PaymentStateResponseBean stateResponse, String iemi, String transactionNo, String paymentDate, String title, boolean showSlideable);

    void showResult(FactorData paymentState);

    void showMessage(String message);

    void showMessage(String message, boolean showCheckMark);
}

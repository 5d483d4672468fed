/*
 * Turns the final session result into the payment outcome screen. The message is the
 * confirmation's displayMessage when present; otherwise it is the success or error string, chosen
 * by session state. PAYMENT_VERIFIED sets the flow state, closes the GATT connection and shows a
 * success screen. Any other state marks the payment not verified, resets the Bluetooth connection
 * and shows a failure screen.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.lorredex.atipay.customer.sdk.R;

public final class PaymentResultHandler implements ResultCallback {
    @Override
    public final void onSuccess(ResponseEnvelope sessionResultPayload) {
        String message;
        SessionPayload sessionPayload = (SessionPayload) sessionResultPayload.data.payload;
        if (sessionPayload.paymentConfirmation != null) {
            if (sessionPayload.paymentConfirmation.displayMessage != null) {
                message = sessionPayload.paymentConfirmation.displayMessage;
            } else if (sessionPayload.sessionState.equals(SessionState.PAYMENT_VERIFIED)) {
                message = AppState.context.getString(R.string.payment_successfully_done);
            } else {
                message = AppState.context.getString(R.string.error_in_payment);
            }
        } else if (sessionPayload.sessionState.equals(SessionState.PAYMENT_VERIFIED)) {
            message = AppState.context.getString(R.string.payment_successfully_done);
        } else {
            message = AppState.context.getString(R.string.error_in_payment);
        }
        // A null sessionState throws NullPointerException at these equals calls.
        if (sessionPayload.sessionState.equals(SessionState.PAYMENT_VERIFIED)) {
            AppState.state = FlowState.PAYMENT_VERIFIED;
            // disconnect runs before close, and AppState.gatt must be non-null here.
            AppState.gatt.disconnect();
            AppState.gatt.close();
            MainActivity.current.showPaymentInfo(AppState.context.getString(R.string.success_payment),
                    MainActivity.cardInfo, message, MainActivity.cardNumber,
                    MainActivity.expiryDate, MainActivity.cvv2, true);
        } else {
            AppState.state = FlowState.PAYMENT_NOT_VERIFIED;
            BleHelper.resetConnection();
            MainActivity.current.showPaymentInfo(AppState.context.getString(R.string.failed_payment),
                    MainActivity.cardInfo, message, MainActivity.cardNumber,
                    MainActivity.expiryDate, MainActivity.cvv2, false);
        }
    }

    @Override
    public final void onFailure() {
        // A failed request shows nothing from here; it only resets the connection.
        BleHelper.resetConnection();
    }
}

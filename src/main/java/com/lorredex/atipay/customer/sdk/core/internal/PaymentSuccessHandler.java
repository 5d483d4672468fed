/*
 * Handles the terminal's OK command: marks the flow PAYMENT_OK, shows the success screen on
 * MainActivity.current with the stored card details, then disconnects and closes the shared GATT
 * connection.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.lorredex.atipay.customer.sdk.R;

final class PaymentSuccessHandler extends BluetoothBaseCommand {
    PaymentSuccessHandler() {
        super(CommandType.TERMINAL_OK);
    }

    @Override
    final void execute(CharacteristicWriteObject convertedValue) {
        AppState.state = FlowState.PAYMENT_OK;
        MainActivity.current.showPaymentInfo("تراکنش موفق", MainActivity.cardInfo, AppState.context.getString(R.string.payment_successfully_done), MainActivity.cardNumber, MainActivity.expiryDate, MainActivity.cvv2, true);
        AppState.gatt.disconnect();
        AppState.gatt.close();
    }
}

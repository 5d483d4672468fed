/*
 * Handles the server's answer to an execute-payment request and reports it to the POS over the
 * characteristic passed in by RequestDispatcher.executePayment. On success it stores the payment
 * state in MainActivity.cardInfo and checks sessionState. A state other than PAYMENT_EXECUTED
 * still writes a success response but opens the failed-transaction screen with the key and
 * signature values. A request failure writes an error response, resets the connection and shows a
 * message.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lorredex.atipay.customer.sdk.R;

final class PaymentExecutionCallback implements ResultCallback {

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private String encryptedAesKey;
    private String aesKey;
    private String signature;

    PaymentExecutionCallback(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                             String encryptedAesKey, String aesKey, String signature) {
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.encryptedAesKey = encryptedAesKey;
        this.aesKey = aesKey;
        this.signature = signature;
    }

    @Override
    public void onSuccess(ResponseEnvelope response) {
        PaymentStateResponseBean paymentStateResponse = (PaymentStateResponseBean) response.data.payload;
        MainActivity.cardInfo = paymentStateResponse;

        // Exact, case-sensitive match; any other value, such as PAYMENT_FAILED, takes the
        // not-executed branch.
        if (!paymentStateResponse.sessionState.equals("PAYMENT_EXECUTED")) {
            AppState.state = FlowState.PAYMENT_NOT_EXECUTED;

            // The POS gets a success response even here; the failure detail shown to the user
            // comes from paymentConfirmation.displayMessage.
            characteristic.setValue(new SuccessResponseBuilder().build());
            gatt.writeCharacteristic(characteristic);

            PaymentConfirmation paymentResult = paymentStateResponse.paymentConfirmation;
            MainActivity.current.showPaymentInfo("تراکنش ناموفق",  paymentStateResponse,
                    paymentResult.displayMessage, encryptedAesKey, aesKey, signature, false);
            return;
        }

        // The state passes through PAYMENT_EXECUTED and ends at PAYMENT_COMPLETED once the
        // response has been written.
        AppState.state = FlowState.PAYMENT_EXECUTED;

        if(characteristic != null) characteristic.setValue(new SuccessResponseBuilder().build());
        if(gatt != null) gatt.writeCharacteristic(characteristic);
        AppState.state = FlowState.PAYMENT_COMPLETED;
    }

    @Override
    public void onFailure() {
        characteristic.setValue(new ErrorResponseBuilder().build());
        gatt.writeCharacteristic(characteristic);
        BleHelper.resetConnection();
        MainActivity.current.showMessage(AppState.context.getString(R.string.payment_not_completed_error));
    }
}

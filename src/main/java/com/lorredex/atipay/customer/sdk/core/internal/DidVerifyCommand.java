/*
 * Handles the DID_VERIFY command. It shows the check-factor message and sends a PosSessionService
 * checkPayment request for the POS session and card. The reply goes to a FactorDataCallback, which
 * holds the current GATT link, the write characteristic and the card number. In the same call it
 * writes a DID_CONNECT command to the shared write characteristic.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lorredex.atipay.customer.sdk.R;
import com.lorredex.atipay.customer.sdk.core.data.request.CheckPaymentBean;

final class DidVerifyCommand extends BluetoothBaseCommand {
    DidVerifyCommand()
    {
        super(CommandType.DID_VERIFY);
    }

    @Override
    final void execute(CharacteristicWriteObject characteristicWriteObject)
    {
        MainActivity.current.showMessage(AppState.context.getString(R.string.check_factor), true);
        AppState.state = FlowState.DID_VERIFY;
        final CheckPaymentBean checkPaymentBean = CheckPaymentBean.builder()
                .sessionId(characteristicWriteObject.getPosSessionId())
                .cardId(characteristicWriteObject.getCardId()).build();
        final BluetoothGatt gatt = AppState.gatt;
        final BluetoothGattCharacteristic writeCharacteristic = AppState.characteristic;
        final String mCardNumber = characteristicWriteObject.getMCardNumber();
        // This overwrites the DID_VERIFY state set above, so once execute returns the flow reads
        // CHECK_PAYMENT_WITH_POS_SESSION_ID.
        AppState.state = FlowState.CHECK_PAYMENT_WITH_POS_SESSION_ID;
        RequestConfig pc = new RequestConfig();
        pc.mode = PayloadFormat.FULL;
        pc.group = "PosSessionService";
        pc.method = "checkPayment";
        CheckPaymentRequest request = new CheckPaymentRequest();
        request.setPosSessionId(checkPaymentBean.getSessionId());
        request.setCardId(checkPaymentBean.getCardId());
        RequestDispatcher.sendRequest(pc, request, PaymentInfo.class,
                new FactorDataCallback(checkPaymentBean.getSessionId(), gatt, writeCharacteristic, mCardNumber));
        // This write is issued straight after sendRequest is called, not from FactorDataCallback.
        // When it completes, PaymentGattCallback decodes it and runs DidConnectCommand, which sets
        // the state to DID_CONNECT.
        AppState.characteristic.setValue(new DidConnectCommand().toBytes());
        AppState.gatt.writeCharacteristic(AppState.characteristic);
    }
}

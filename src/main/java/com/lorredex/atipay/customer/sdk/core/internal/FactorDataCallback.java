/*
 * Handles the server's reply carrying payment data for a POS session reached over Bluetooth. On
 * success it signs the invoice with the Android key store and parses the invoice JSON into an
 * Invoice. It then packs both, with the session, cards and Bluetooth link, into a FactorData for
 * MainActivity.showResult. Each failure path writes an error response to the characteristic held
 * in AppState and shows a message. A failed request also resets the Bluetooth connection.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lorredex.atipay.customer.sdk.R;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

final class FactorDataCallback implements ResultCallback {

    private java.lang.Long posSessionId;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private String cardNumber;

    /**
     * These are values the server reply does not carry; they are copied unchanged into the
     * FactorData built on success.
     */
    FactorDataCallback(Long posSessionId, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                       String cardNumber) {
        this.posSessionId = posSessionId;
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onSuccess(ResponseEnvelope response) {
        PaymentInfo paymentInfo = (PaymentInfo) response.data.payload;

        // A reply without an invoice stops the flow: the state becomes DENY_PAYMENT, and the POS
        // is answered through AppState's gatt and characteristic, not the ones held by this
        // callback.
        if (paymentInfo.invoice == null) {
            AppState.state = FlowState.DENY_PAYMENT;
            AppState.characteristic.setValue(new ErrorResponseBuilder().build());
            AppState.gatt.writeCharacteristic(AppState.characteristic);

            MainActivity.current.showMessage(AppState.context.getString(R.string.failed_to_receive_data_error));
            return;
        }

        // The signature covers the bytes that base64EncodeString yields from the raw invoice
        // string, before the invoice is parsed.
        byte[] invoice = CryptoUtils.base64EncodeString(paymentInfo.invoice);
        byte[] signature = KeyStoreHelper.sign(invoice, "AndroidKeyStore");

        ObjectMapper mapper = new ObjectMapper();
        Invoice invoice1;
        try {
            // Unknown properties are ignored, so only malformed invoice JSON reaches the catch.
            // The catch answers the POS with an error but leaves AppState.state unchanged.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            invoice1 = mapper.readValue(paymentInfo.invoice, Invoice.class);
        } catch (IOException e) {
            AppState.characteristic.setValue(new ErrorResponseBuilder().build());
            AppState.gatt.writeCharacteristic(AppState.characteristic);
            MainActivity.current.showMessage(AppState.context.getString(R.string.read_data_error));
            return;
        }

        FactorData.FactorDataBuilder builder = new FactorData.FactorDataBuilder();
        builder.payloadBean = paymentInfo;
        builder.encryptedAesKey = paymentInfo.encryptedAes;
        builder.bluetoothGatt = gatt;
        builder.characteristic = characteristic;
        builder.invoice = invoice1;
        builder.cardNumber = cardNumber;
        builder.cardList = paymentInfo.paymentCards;
        builder.posSessionId = posSessionId;
        builder.signature = signature;

        // aesKey, bankName and cardId are not set on the builder here, so they reach FactorData as
        // null.
        FactorData factorData = new FactorData(builder.payloadBean, builder.invoice, builder.bluetoothGatt,
                builder.characteristic, builder.encryptedAesKey, builder.aesKey, builder.bankName,
                builder.signature, builder.posSessionId, builder.cardList, builder.cardNumber, builder.cardId);
        MainActivity.current.showResult(factorData);
    }

    @Override
    public void onFailure() {
        // Besides writing the error response, this path resets the Bluetooth connection, which the
        // success-path errors do not do.
        AppState.characteristic.setValue(new ErrorResponseBuilder().build());
        AppState.gatt.writeCharacteristic(AppState.characteristic);
        BleHelper.resetConnection();
        MainActivity.current.showMessage(AppState.context.getString(R.string.get_data_for_payment_error));
    }
}

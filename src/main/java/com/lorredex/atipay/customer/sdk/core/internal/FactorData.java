/*
 * Holds everything the payment result screen needs for one POS session. That covers the server's
 * payment info and the parsed invoice, the device's signature over the invoice, the Bluetooth link
 * used to answer the POS, the session id and the user's cards. FactorDataCallback fills a
 * FactorDataBuilder field by field. It then passes those fields to the FactorData constructor in a
 * fixed order and hands the result to MainActivity.showResult.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.List;

final class FactorData {
    String encryptedAesKey;
    byte[] signature;
    PaymentInfo payload;
    Invoice invoice;
    /**
     * The GATT connection and characteristic that later answers to the POS are written through.
     */
    BluetoothGatt bluetoothGatt;
    BluetoothGattCharacteristic characteristic;
    long posSessionId;
    List<PaymentCard> cardList;
    private String aesKey;
    private String bankName;
    private String cardNumber;
    private Long cardId;

    /**
     * Arguments are stored as passed, with no checks. The parameter order differs from the field
     * order, so callers must match it argument by argument.
     */
    FactorData(PaymentInfo payloadBean, Invoice invoice, BluetoothGatt bluetoothGatt,
               BluetoothGattCharacteristic characteristic, String encryptedAesKey, String aesKey,
               String bankName, byte[] signature, long posSessionId, List<PaymentCard> cardList,
               String cardNumber, Long cardId) {
        this.payload = payloadBean;
        this.invoice = invoice;
        this.bluetoothGatt = bluetoothGatt;
        this.characteristic = characteristic;
        this.encryptedAesKey = encryptedAesKey;
        this.aesKey = aesKey;
        this.bankName = bankName;
        this.signature = signature;
        this.posSessionId = posSessionId;
        this.cardList = cardList;
        this.cardNumber = cardNumber;
        this.cardId = cardId;
    }

    /**
     * The builder has no build method, so callers copy its package-private fields into the
     * FactorData constructor themselves. Fields never assigned stay null, or 0 for posSessionId.
     */
    public static final class FactorDataBuilder {
        String encryptedAesKey;
        String aesKey;
        String bankName;
        byte[] signature;
        PaymentInfo payloadBean;
        Invoice invoice;
        BluetoothGatt bluetoothGatt;
        BluetoothGattCharacteristic characteristic;
        long posSessionId;
        List<PaymentCard> cardList;
        String cardNumber;
        Long cardId;

        FactorDataBuilder() {
        }

        @Override
        public String toString() {
            // The signature goes through Arrays.toString so its bytes are printed instead of an
            // array identity.
            return "FactorDataHolder.FactorDataHolderBuilder(payloadBean="
                    + this.payloadBean + ", invoice="
                    + this.invoice + ", bluetoothGatt="
                    + this.bluetoothGatt + ", characteristic="
                    + this.characteristic + ", encryptedAesKey="
                    + this.encryptedAesKey + ", aesKey="
                    + this.aesKey + ", bankName="
                    + this.bankName + ", signature="
                    + Arrays.toString(this.signature) + ", posSessionId="
                    + this.posSessionId + ", cardList="
                    + this.cardList + ", cardNumber="
                    + this.cardNumber +", cardId=" + this.cardId + ")";
        }
    }
}

/*
 * Carries what a BluetoothBaseCommand's execute method receives: the command, its GATT connection,
 * the write-characteristic descriptors, the scanned service UUID, and the card and session ids.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.List;
import java.util.UUID;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
final class CharacteristicWriteObject {

    private BluetoothBaseCommand command;
    private BluetoothGatt gatt;
    List<BluetoothGattDescriptor> descriptor;
    private UUID mScannedUuid;
    Long cardId;
    String mCardNumber;

    Long posSessionId;

}

/*
 * Holds the fixed GATT service and characteristic UUIDs used by the payment connection, and
 * exposes a read-only list of the accepted service UUIDs.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BluetoothUuids {

    private static final UUID sessionServiceUuid = UUID.fromString("5E6F2CED-F7F1-4CE8-A49E-AC3DB6AEBA06");
    private static final UUID paymentServiceUuid = UUID.fromString("1CB4422F-4122-4C05-AD76-FFD186BD0037");
    private static final UUID auxiliaryServiceUuid = UUID.fromString("66FDA726-6D34-4EB4-94A2-F91C5D96BABB");
    private static final UUID pairingServiceUuid = UUID.fromString("3E101AE1-785A-489A-A7F0-DCC380806692");

    static final UUID writeCharacteristicUuid = UUID.fromString("F9F862DA-38E8-43D0-88A1-BDB2F38A051B");
    static final UUID notifyCharacteristicUuid = UUID.fromString("08542D8D-352B-4ABF-98D1-307C507270DA");

    /**
     * The auxiliary service UUID is left out, so this list holds three of the four service UUIDs.
     */
    private static final List<UUID> whitelistUuids = Arrays.asList(sessionServiceUuid, paymentServiceUuid, pairingServiceUuid);

    public static List<UUID> getWhitelistUuids()
    {
        // The unmodifiable view stops callers from changing the shared list. Arrays.asList alone
        // would still allow set, though it rejects add and remove.
        return  Collections.unmodifiableList(whitelistUuids);
    }

}

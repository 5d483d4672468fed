/*
 * Helpers for the Bluetooth LE side of the payment flow: reading a scanned device's service UUID,
 * tuning and tearing down the shared connection in AppState.gatt, and computing the four-byte
 * daily-token hashes both sides exchange. buildDailyToken makes the client's ClientVerifyCommand,
 * and verifyDailyToken later checks a HostVerifyCommand against it using the same stored
 * "dailyToken" preference, so AppState.gatt and AppState.preferences must be set before these
 * calls.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.os.ParcelUuid;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

final class BleHelper {
    private static final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    // Shared secret appended to every hashed verification payload
    private static final byte[] HASH_SALT = "<SHARED_SECRET>".getBytes(StandardCharsets.UTF_8);

    /**
     * Returns the first advertised service UUID, or null when the record lists none; getClass()
     * throws NullPointerException when the result has no scan record, so that case fails here
     * instead of returning null.
     */
    @Nullable
    static UUID getServiceUuid(ScanResult scanResult) {
        ScanRecord scanRecord = scanResult.getScanRecord();
        scanRecord.getClass();
        List<ParcelUuid> serviceUuids = ((ScanRecord) scanRecord).getServiceUuids();
        if (serviceUuids == null || serviceUuids.isEmpty()) {
            return null;
        }
        return serviceUuids.get(0).getUuid();
    }

    /**
     * Asks for connection priority 1 (CONNECTION_PRIORITY_HIGH in BluetoothGatt) and an MTU of 25
     * bytes; the granted MTU is reported later through the GATT callback.
     */
    static void configureConnection() {
        AppState.gatt.requestConnectionPriority(1);
        AppState.gatt.requestMtu(25);
    }

    /**
     * Disconnects, then closes, the same steps as closeConnection and dropConnection; a closed
     * BluetoothGatt cannot be reused, so reconnecting needs a new gatt.
     */
    static void resetConnection() {
        AppState.gatt.disconnect();
        AppState.gatt.close();
    }

    static void closeConnection() {
        AppState.gatt.disconnect();
        AppState.gatt.close();
    }

    static void dropConnection() {
        AppState.gatt.disconnect();
        AppState.gatt.close();
    }

    /**
     * True only when both commands exist, a token is stored, the host timestamp is no more than
     * 600 s old, and the host hash equals SHA-256, cut to four bytes, over host timestamp, client
     * timestamp, token, session id and salt in that order. For nowMillis 1,000,000 the cutoff is
     * 1000 − 600 = 400 s, so 399.5 fails while 400 or any later value passes. Each arraycopy
     * offset is the sum of the lengths before it.
     */
    static boolean verifyDailyToken(@Nullable HostVerifyCommand command, @Nullable ClientVerifyCommand clientCommand, long nowMillis) {
        if (command == null) {
            return false;
        }
        if (clientCommand == null) {
            return false;
        }
        String dailyToken = AppState.preferences.getString("dailyToken", null);
        byte[] bytes = dailyToken.getBytes(StandardCharsets.UTF_8);
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        // Reject host commands older than ten minutes
        if (command.mTimestampSec < ((double) nowMillis) / 1000.0d - 600.0d) {
            return false;
        }
        long sessionId = command.mSessionOrRedemptionId;
        double timestamp = command.mTimestampSec;
        byte[] timestampBytes = ByteCodec.doubleToBytes(timestamp);
        byte[] clientTimestampBytes = ByteCodec.doubleToBytes(clientCommand.timestampSec);
        byte[] sessionIdBytes = ByteCodec.longToBytes(sessionId);
        byte[] tokenBytes = dailyToken.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[(timestampBytes.length + clientTimestampBytes.length + tokenBytes.length + sessionIdBytes.length + HASH_SALT.length)];
        System.arraycopy(timestampBytes, 0, payload, 0, timestampBytes.length);
        System.arraycopy(clientTimestampBytes, 0, payload, timestampBytes.length, clientTimestampBytes.length);
        System.arraycopy(tokenBytes, 0, payload, timestampBytes.length + clientTimestampBytes.length, tokenBytes.length);
        System.arraycopy(sessionIdBytes, 0, payload, timestampBytes.length + clientTimestampBytes.length + tokenBytes.length, sessionIdBytes.length);
        System.arraycopy(HASH_SALT, 0, payload, timestampBytes.length + clientTimestampBytes.length + tokenBytes.length + sessionIdBytes.length, HASH_SALT.length);
        byte[] digest = Arrays.copyOf(Digests.sha256(payload), 4);
        HostVerifyCommand expected = new HostVerifyCommand(timestamp, sessionId, digest);
        return Arrays.equals(expected.mVerificationHash, command.mVerificationHash);
    }

    /**
     * Client half of the exchange: SHA-256 over timestamp bytes, the stored token in UTF-8 and the
     * salt, cut to four bytes and returned with the timestamp, which verifyDailyToken places
     * second in its payload.
     */
    static ClientVerifyCommand buildDailyToken(double timestamp) {
        String dailyToken = AppState.preferences.getString("dailyToken", null);
        byte[] timestampBytes = ByteCodec.doubleToBytes(timestamp);
        byte[] tokenBytes = dailyToken.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[(timestampBytes.length + tokenBytes.length + HASH_SALT.length)];
        System.arraycopy(timestampBytes, 0, payload, 0, timestampBytes.length);
        System.arraycopy(tokenBytes, 0, payload, timestampBytes.length, tokenBytes.length);
        System.arraycopy(HASH_SALT, 0, payload, timestampBytes.length + tokenBytes.length, HASH_SALT.length);
        return new ClientVerifyCommand(Arrays.copyOf(Digests.sha256(payload), 4), timestamp);
    }
}

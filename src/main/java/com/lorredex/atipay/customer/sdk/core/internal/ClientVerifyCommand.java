/*
 * Client-verify Bluetooth command, built either from values or by parsing received bytes. It is
 * serialized as the base header, then the timestamp, then the verification hash. When executed
 * with a non-empty descriptor, it moves the shared flow state to CLIENT_VERIFY and replies by
 * writing a DidVerifyCommand through the shared GATT connection. AppState.gatt and
 * AppState.characteristic must already be set.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

final class ClientVerifyCommand extends BluetoothBaseCommand {

    private final byte[] verificationHash;
    final double timestampSec;

    ClientVerifyCommand(byte[] verificationHash, double timestampSec) {
        super(CommandType.CLIENT_VERIFY);
        this.verificationHash = verificationHash;
        this.timestampSec = timestampSec;
    }

    /**
     * Parses in the same order toBytes writes: timestamp first, then exactly 4 hash bytes.
     */
    ClientVerifyCommand(byte[] bytes) {
        super(CommandType.CLIENT_VERIFY);
        ByteArrayInputStream stream = openPayloadStream(bytes);
        timestampSec = ByteCodec.readDouble(stream);
        verificationHash = ByteCodec.readBytes(stream, 4);
    }

    @Override
    public final String toString() {
        return "ClientVerifyCommand(mVerificationHash=" + Arrays.toString(verificationHash) + ", mTimestampSec=" + timestampSec + ")";
    }

    @Override
    public final byte[] toBytes() {
        byte[] initial = super.toBytes();
        byte[] timestampBytes = ByteCodec.doubleToBytes(timestampSec);
        // Sized to hold header, timestamp and hash back to back; the copies below place each part
        // right after the previous one.
        byte[] result = new byte[initial.length + timestampBytes.length + verificationHash.length];
        System.arraycopy(initial, 0, result, 0, initial.length);
        System.arraycopy(timestampBytes, 0, result, initial.length, timestampBytes.length);
        System.arraycopy(verificationHash, 0, result, initial.length + timestampBytes.length, verificationHash.length);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ClientVerifyCommand that = (ClientVerifyCommand) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
        return Double.compare(that.timestampSec, timestampSec) == 0 && Arrays.equals(verificationHash, that.verificationHash);
    }

    @Override
    final void execute(final CharacteristicWriteObject writeObject) {
        // With a null or empty descriptor nothing is written and the flow state is left unchanged.
        if (writeObject.descriptor == null || writeObject.descriptor.size() == 0) {
            return;
        }

        AppState.state = FlowState.CLIENT_VERIFY;
        AppState.characteristic.setValue(new DidVerifyCommand().toBytes());
        AppState.gatt.writeCharacteristic(AppState.characteristic);
    }

}

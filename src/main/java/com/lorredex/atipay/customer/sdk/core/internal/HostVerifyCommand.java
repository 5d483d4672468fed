/*
 * A Bluetooth command of type HOST_VERIFY that carries a timestamp in seconds, a 64-bit session or
 * redemption id and a verification hash. It is either built from those values or parsed from
 * received bytes, and toBytes appends the three fields after the base command bytes in the same
 * order the byte constructor reads them. Executing it only moves the global flow state to
 * HOST_VERIFY.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

final class HostVerifyCommand extends BluetoothBaseCommand {
    double mTimestampSec;
    long mSessionOrRedemptionId;
    byte[] mVerificationHash;

    @Override
    public final String toString() {
        return "HostVerifyCommand(mVerificationHash=" + Arrays.toString(mVerificationHash) + ", mSessionOrRedemptionId=" + mSessionOrRedemptionId + ", mTimestampSec=" + mTimestampSec + ")";
    }

    HostVerifyCommand(double timestampSec, long sessionOrRedemptionId, byte[] verificationHash) {
        super(CommandType.HOST_VERIFY);
        mTimestampSec = timestampSec;
        mSessionOrRedemptionId = sessionOrRedemptionId;
        mVerificationHash = verificationHash;
    }

    HostVerifyCommand(byte[] bytes) {
        super(CommandType.HOST_VERIFY);

        // Fields are read in wire order: a double, then 8 bytes decoded as a little-endian long,
        // then exactly 4 hash bytes.
        ByteArrayInputStream buffer = openPayloadStream(bytes);
        mTimestampSec = ByteCodec.readDouble(buffer);

        byte[] longBytes = ByteCodec.readBytes(buffer, 8);
        mSessionOrRedemptionId = ByteCodec.wrapLittleEndian(longBytes).getLong();

        mVerificationHash = ByteCodec.readBytes(buffer, 4);
    }

    @Override
    public final byte[] toBytes() {
        byte[] commandBytes = super.toBytes();
        byte[] timestampSecBytes = ByteCodec.doubleToBytes(mTimestampSec);
        byte[] sessionOrRedemptionIdBytes = ByteCodec.longToBytes(mSessionOrRedemptionId);

        // Offsets are cumulative, so the layout is base bytes, timestamp, id, then hash; the value
        // constructor does not check the hash length, but parsing reads back exactly 4 bytes.
        byte[] bytes = new byte[commandBytes.length + timestampSecBytes.length + sessionOrRedemptionIdBytes.length + mVerificationHash.length];

        System.arraycopy(commandBytes, 0, bytes, 0, commandBytes.length);
        System.arraycopy(timestampSecBytes, 0, bytes, commandBytes.length, timestampSecBytes.length);
        System.arraycopy(sessionOrRedemptionIdBytes, 0, bytes, commandBytes.length + timestampSecBytes.length, sessionOrRedemptionIdBytes.length);
        System.arraycopy(mVerificationHash, 0, bytes, commandBytes.length + timestampSecBytes.length + sessionOrRedemptionIdBytes.length, mVerificationHash.length);

        return bytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        HostVerifyCommand that = (HostVerifyCommand) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return mSessionOrRedemptionId == that.mSessionOrRedemptionId && Double.compare(that.mTimestampSec, mTimestampSec) == 0 && Arrays.equals(mVerificationHash, that.mVerificationHash);
    }

    @Override
    final void execute(CharacteristicWriteObject characteristicWriteObject) {
        // The write object is not used; the only effect is the shared flow state change.
        AppState.state = FlowState.HOST_VERIFY;
    }
}

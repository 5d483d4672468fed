/*
 * An ERROR_DETAIL command carrying an error code and a detail code. It is parsed from bytes and
 * can be encoded back. On execution it shows a payment-error message and drops the BLE connection.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.lorredex.atipay.customer.sdk.R;

import java.io.ByteArrayInputStream;

import lombok.ToString;

@ToString
final class ErrorDetailCommand extends BluetoothBaseCommand {
    private int mErrorCode;
    private int mDetailCode;

    ErrorDetailCommand(final byte[] data)
    {
        super(CommandType.ERROR_DETAIL);
        // The two codes are read in fixed order, error code first and detail code second, from the
        // stream that openPayloadStream returns.
        ByteArrayInputStream reader = openPayloadStream(data);
        mErrorCode = ByteCodec.readInt(reader);
        mDetailCode = ByteCodec.readInt(reader);
    }

    @Override
    public final byte[] toBytes()
    {
        byte[] errorCodeData = ByteCodec.intToBytes(mErrorCode);
        byte[] detailData = ByteCodec.intToBytes(mDetailCode);
        final byte[] header = super.toBytes();
        // The layout is the base header, then the error code bytes, then the detail code bytes,
        // which mirrors the constructor's read order.
        byte[] result = new byte[header.length + errorCodeData.length + detailData.length];
        System.arraycopy(header, 0, result, 0, header.length);
        System.arraycopy(errorCodeData, 0, result, header.length, errorCodeData.length);
        System.arraycopy(detailData, 0, result, header.length + errorCodeData.length, detailData.length);
        return result;
    }

    @Override
    final void execute(CharacteristicWriteObject characteristicWriteObject)
    {
        MainActivity.current.showMessage(AppState.context.getString(R.string.payment_error));
        BleHelper.dropConnection();
    }
}

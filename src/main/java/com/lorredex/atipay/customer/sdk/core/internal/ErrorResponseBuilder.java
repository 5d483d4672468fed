package com.lorredex.atipay.customer.sdk.core.internal;

import java.nio.charset.StandardCharsets;

/**
 * Builds the error answer written to the terminal when the payment cannot go on on this side: an
 * ERROR_DETAIL command in the layout ErrorDetailCommand reads, the error code then the detail
 * code.
 */
final class ErrorResponseBuilder {

    /** Error code of a failure on the customer's side. */
    static final int CLIENT_ERROR = 1;

    byte[] build() {
        byte[] code = BluetoothBaseCommand.CommandType.ERROR_DETAIL.code.getBytes(StandardCharsets.UTF_8);
        byte[] errorCode = ByteCodec.intToBytes(CLIENT_ERROR);
        byte[] detailCode = ByteCodec.intToBytes(AppState.state == null ? 0 : AppState.state.ordinal());
        byte[] result = new byte[code.length + errorCode.length + detailCode.length];
        System.arraycopy(code, 0, result, 0, code.length);
        System.arraycopy(errorCode, 0, result, code.length, errorCode.length);
        System.arraycopy(detailCode, 0, result, code.length + errorCode.length, detailCode.length);
        return result;
    }
}

/*
 * Base type for commands exchanged as byte arrays that begin with a two-letter code encoded as
 * UTF-8. fromBytes reads that code, maps it through CommandType.fromCode and constructs the
 * matching concrete command, passing the whole array to the types that parse a payload. Subclasses
 * do their work against a CharacteristicWriteObject in execute.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

abstract class BluetoothBaseCommand {

    enum CommandType {
        DID_CONNECT("MC"),
        DID_VERIFY("DY"),
        CLIENT_VERIFY("MY"),
        HOST_VERIFY("VM"),
        ERROR_DETAIL("LE"),
        EXECUTE_PAYMENT("KP"),
        DENIED_PAYMENT("KN"),
        PAYMENT_COMPLETED("NG"),
        TERMINAL_OK("TO"),
        TERMINAL_NO_OK( "TN");

        final String code;

        CommandType(String s) {
            this.code = s;
        }

        /**
         * Case-sensitive reverse of the constructor codes; anything else, e.g. "mc", returns null
         * rather than throwing.
         */
        public static CommandType fromCode(String code) {
            switch (code) {
                case "MC": return DID_CONNECT;
                case "DY": return DID_VERIFY;
                case "MY": return CLIENT_VERIFY;
                case "VM": return HOST_VERIFY;
                case "LE": return ERROR_DETAIL;
                case "KP": return EXECUTE_PAYMENT;
                case "KN": return DENIED_PAYMENT;
                case "NG": return PAYMENT_COMPLETED;
                case "TO": return TERMINAL_OK;
                case "TN": return TERMINAL_NO_OK;
                default: return null;
            }
        }

    }

    private CommandType commandType;

    BluetoothBaseCommand(CommandType commandType) {
        this.commandType = commandType;
    }

    abstract void execute(CharacteristicWriteObject handler);

    /**
     * Serialises only the type code, e.g. EXECUTE_PAYMENT gives the two bytes of "KP"; no payload
     * is added here.
     */
    byte[] toBytes() {
        return commandType.code.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns null for arrays shorter than two bytes and for unknown codes. For data beginning
     * with "MY", CLIENT_VERIFY is chosen and ClientVerifyCommand receives the full array, code
     * included, so payload readers must skip the first two bytes themselves.
     */
    static BluetoothBaseCommand fromBytes(byte[] data) {
        if (data.length < 2) {
            return null;
        }

        byte[] code = Arrays.copyOfRange(data, 0, 2);
        String str = new String(code, StandardCharsets.UTF_8);
        CommandType commandType;
        try {
            commandType = CommandType.fromCode(str);
        } catch (IllegalArgumentException e) {
            return null;
        }

        if (commandType != null) {
            switch (commandType) {
                case CLIENT_VERIFY:
                    return new ClientVerifyCommand(data);
                case HOST_VERIFY:
                    return new HostVerifyCommand(data);
                case DID_VERIFY:
                    // These command types are created without the data, so any bytes after the
                    // code are ignored.
                    return new DidVerifyCommand();
                case DID_CONNECT:
                    return new DidConnectCommand();
                case ERROR_DETAIL:
                    return new ErrorDetailCommand(data);
                case EXECUTE_PAYMENT:
                    return new ExecutePaymentCommand();
                case DENIED_PAYMENT:
                    return new DeniedPaymentCommand();
                case PAYMENT_COMPLETED:
                    return new PaymentCompletedState();
                case TERMINAL_OK:
                    return new PaymentSuccessHandler();
                case TERMINAL_NO_OK:
                    return new GetPaymentStateHandler();
            }
        }

        return null;
    }

    /** Returns a stream over the payload, positioned after the two-byte command code. */
    @NonNull
    protected static ByteArrayInputStream openPayloadStream(byte[] data) {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        input.skip(2);
        return input;
    }

    @NonNull
    @Override
    public String toString() {
        return "BluetoothBaseCommand{" +
                "byte=" + Arrays.toString(toBytes()) +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BluetoothBaseCommand that = (BluetoothBaseCommand) o;
        // Equality uses only the runtime class and command type, so two instances with different
        // payloads compare equal.
        return commandType.equals(that.commandType);
    }

}

/*
 * An EXECUTE_PAYMENT command whose execute body is empty, so running it changes no state.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

final class ExecutePaymentCommand extends BluetoothBaseCommand {

    ExecutePaymentCommand()
    {
        super(CommandType.EXECUTE_PAYMENT);
    }

    @Override
    final void execute(CharacteristicWriteObject characteristicWriteObject)
    {

    }
}

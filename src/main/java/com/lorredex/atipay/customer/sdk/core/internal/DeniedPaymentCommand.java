/*
 * A DENIED_PAYMENT command whose execution closes the BLE connection through BleHelper and ignores
 * the object passed in.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

final class DeniedPaymentCommand extends BluetoothBaseCommand {

    DeniedPaymentCommand()
    {
        super(CommandType.DENIED_PAYMENT);
    }

    @Override
    final void execute(CharacteristicWriteObject characteristicWriteObject)
    {
        BleHelper.closeConnection();
    }
}

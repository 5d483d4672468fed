/*
 * A DID_CONNECT command whose execution only sets the shared AppState flow state to DID_CONNECT
 * and ignores its argument.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

final class DidConnectCommand extends BluetoothBaseCommand {

    DidConnectCommand()
    {
        super(CommandType.DID_CONNECT);
    }

    @Override
    final void execute(CharacteristicWriteObject characteristicWriteObject)
    {
        AppState.state = FlowState.DID_CONNECT;
    }
}

package com.lorredex.atipay.customer.sdk.core.internal;

final class PaymentCompletedState extends BluetoothBaseCommand {

    PaymentCompletedState() {
        super(CommandType.PAYMENT_COMPLETED);
    }

    @Override
    final void execute(CharacteristicWriteObject characteristicWriteObject) {
        // The written characteristic is ignored. This only sets the shared flow state.
        AppState.state=FlowState.PAYMENT_COMPLETED;
    }
}

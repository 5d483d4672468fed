package com.lorredex.atipay.customer.sdk.core.internal;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;

final class BluetoothStateMachine extends StateMachine<BluetoothFlow.BluetoothState, BluetoothFlow.BluetoothEvent> {

    /**
     * Boxed, so it is null until assigned. ScanningAction reads it when scanning starts and hands
     * it to PaymentGattCallback.
     */
    Long timeout;

    BluetoothStateMachine(
            BluetoothFlow.BluetoothState initialState,
            StateMachineConfig<BluetoothFlow.BluetoothState, BluetoothFlow.BluetoothEvent> config) {
        super(initialState, config);
    }

}

package com.lorredex.atipay.customer.sdk.core.internal;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;

final class BluetoothStateMachine extends StateMachine<BluetoothStates.BluetoothState, BluetoothStates.BluetoothEvent> {

    /**
     * Boxed, so it is null until assigned. $3 reads it when scanning starts and hands it to
     * PaymentGattCallback.
     */
    Long timeout;

    BluetoothStateMachine(
            BluetoothStates.BluetoothState initialState,
            StateMachineConfig<BluetoothStates.BluetoothState, BluetoothStates.BluetoothEvent> config) {
        super(initialState, config);
    }

}

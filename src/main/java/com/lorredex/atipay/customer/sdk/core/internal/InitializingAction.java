/*
 * Action that checks the system Bluetooth adapter and advances the state machine: an enabled
 * adapter fires DID_POWER_UP_BLUETOOTH, while a missing or disabled one fires
 * BLUETOOTH_PROBLEM_DETECTED.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.github.oxo42.stateless4j.delegates.Action;

final class InitializingAction implements Action {
    final BluetoothStateMachine machine;

    InitializingAction(BluetoothStateMachine machine) {
        this.machine = machine;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void doIt() {
        BluetoothManager btManager = (BluetoothManager) AppState.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // If the system returns no BluetoothManager, no event is fired and the machine stays in
        // its current state.
        if (btManager != null) {
            BluetoothAdapter btAdapter = btManager.getAdapter();
            if (btAdapter != null && btAdapter.isEnabled()) {
                this.machine.fire(BluetoothFlow.BluetoothEvent.DID_POWER_UP_BLUETOOTH);
            } else {
                this.machine.fire(BluetoothFlow.BluetoothEvent.BLUETOOTH_PROBLEM_DETECTED);
            }
        }

    }

}

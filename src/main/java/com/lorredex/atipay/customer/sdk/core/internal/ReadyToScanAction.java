/*
 * Action that, when run, immediately fires DID_REQUEST_START_SCANNING on its machine and touches
 * no other shared state.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.github.oxo42.stateless4j.delegates.Action;

final class ReadyToScanAction implements Action {
    final BluetoothStateMachine machine;

    ReadyToScanAction(BluetoothStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void doIt() {
        this.machine.fire(BluetoothFlow.BluetoothEvent.DID_REQUEST_START_SCANNING);
    }

}

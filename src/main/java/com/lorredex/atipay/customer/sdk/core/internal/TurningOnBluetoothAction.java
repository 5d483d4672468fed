/*
 * Action that sets AppState.state to BLUETOOTH_IS_TURN_OFF and shows the bluetooth_turnoff_error
 * string through MainActivity.current; it fires no event on the machine it keeps.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.lorredex.atipay.customer.sdk.R;
import com.github.oxo42.stateless4j.delegates.Action;

final class TurningOnBluetoothAction implements Action {
    final BluetoothStateMachine machine;

    TurningOnBluetoothAction(BluetoothStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void doIt() {
        AppState.state = FlowState.BLUETOOTH_IS_TURN_OFF;
        MainActivity.current.showMessage(AppState.context.getString(R.string.bluetooth_turnoff_error));
    }

}

/*
 * Action that sets AppState.state to BLUETOOTH_PROBLEM and shows the bluetooth_problem_error
 * string through MainActivity.current; it fires no further event on its machine.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.lorredex.atipay.customer.sdk.R;
import com.github.oxo42.stateless4j.delegates.Action;

final class ProblemAction implements Action {
    final BluetoothStateMachine machine;

    ProblemAction(BluetoothStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void doIt() {
        AppState.state = FlowState.BLUETOOTH_PROBLEM;
        MainActivity.current.showMessage(AppState.context.getString(R.string.bluetooth_problem_error));
    }

}

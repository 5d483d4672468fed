/*
 * Handles the reply to a daily-token request by saving the token, then building and starting the
 * Bluetooth state machine that drives the scan. On success the token is stored as a preference and
 * a waiting message is shown. Each state then gets its entry action and its allowed events. Firing
 * INITIALIZE moves the machine from UNINITIALISED into INITIALIZING, so that state's entry action
 * runs at once. On failure only an error message is shown, and no machine is built.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.lorredex.atipay.customer.sdk.R;
import com.lorredex.atipay.customer.sdk.core.internal.BluetoothFlow.BluetoothEvent;
import com.lorredex.atipay.customer.sdk.core.internal.BluetoothFlow.BluetoothState;
import com.github.oxo42.stateless4j.StateMachineConfig;

public final class BluetoothPaymentStarter implements ResultCallback {

    @Override
    public final void onSuccess(ResponseEnvelope responseEnvelope) {
        // The cast holds only if the request was sent with DailyTokenResponse as its response
        // class; any other payload type throws ClassCastException here.
        DailyTokenResponse userDataPayload = (DailyTokenResponse) responseEnvelope.data.payload;
        AppState.putPreference("dailyToken", userDataPayload.dailyToken);

        MainActivity.current.showMessage(AppState.context.getString(R.string.waiting_for_factor), false);

        // Set up the Bluetooth scanning state machine and start it
        StateMachineConfig<BluetoothState, BluetoothEvent> config = new StateMachineConfig<>();
        BluetoothStateMachine stateMachine = new BluetoothStateMachine(BluetoothState.UNINITIALISED, config);
        stateMachine.timeout = -2L;
        // Each action object receives the machine so that its entry code can fire the next event;
        // an event not permitted in the current state is not accepted by the machine.
        stateMachine.configure(BluetoothState.UNINITIALISED)
                .permit(BluetoothEvent.INITIALIZE, BluetoothState.INITIALIZING);
        stateMachine.configure(BluetoothState.INITIALIZING).onEntry(new InitializingAction(stateMachine))
                .permit(BluetoothEvent.DID_POWER_UP_BLUETOOTH, BluetoothState.READY_TO_SCAN)
                .permit(BluetoothEvent.BLUETOOTH_PROBLEM_DETECTED, BluetoothState.PROBLEM);
        // IDLE is not configured in this method, so once READY_TO_SCAN takes RESET, the machine
        // has no entry action and no permitted events in that state.
        stateMachine.configure(BluetoothState.READY_TO_SCAN).onEntry(new ReadyToScanAction(stateMachine))
                .permit(BluetoothEvent.DID_REQUEST_START_SCANNING, BluetoothState.SCANNING)
                .permit(BluetoothEvent.RESET, BluetoothState.IDLE)
                .permit(BluetoothEvent.BLUETOOTH_PROBLEM_DETECTED, BluetoothState.PROBLEM);
        // From SCANNING, RESET leads to PROBLEM rather than to IDLE, so a reset during a scan runs
        // ProblemAction's entry code.
        stateMachine.configure(BluetoothState.SCANNING).onEntry(new ScanningAction(stateMachine))
                .permit(BluetoothEvent.INITIALIZE, BluetoothState.INITIALIZING)
                .permit(BluetoothEvent.BLUETOOTH_PROBLEM_DETECTED, BluetoothState.PROBLEM)
                .permit(BluetoothEvent.RESET, BluetoothState.PROBLEM);
        stateMachine.configure(BluetoothState.PROBLEM).onEntry(new ProblemAction(stateMachine))
                .permit(BluetoothEvent.TURN_ON_BLUETOOTH, BluetoothState.TURNING_ON_BLUETOOTH)
                .permit(BluetoothEvent.INITIALIZE, BluetoothState.INITIALIZING)
                .permit(BluetoothEvent.RESET, BluetoothState.UNINITIALISED);
        stateMachine.configure(BluetoothState.TURNING_ON_BLUETOOTH).onEntry(new TurningOnBluetoothAction(stateMachine))
                .permit(BluetoothEvent.INITIALIZE, BluetoothState.INITIALIZING)
                .permit(BluetoothEvent.RESET, BluetoothState.UNINITIALISED);
        // This must come after every configure call: INITIALIZING's entry action runs during this
        // call, so any transition it fires needs its target state already set up.
        stateMachine.fire(BluetoothEvent.INITIALIZE);

    }

    @Override
    public final void onFailure() {

        // Only a message is shown; the stored token is not changed and no state machine is
        // created.
        MainActivity.current.showMessage(AppState.context.getString(R.string.get_user_data_error));
    }
}

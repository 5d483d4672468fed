/*
 * Holds the state and event enums that parameterise BluetoothStateMachine; the actions fire
 * BluetoothEvent values such as DID_POWER_UP_BLUETOOTH or BLUETOOTH_PROBLEM_DETECTED to move it
 * between BluetoothState values.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

final class BluetoothFlow {
    enum BluetoothState {
        UNINITIALISED,
        INITIALIZING,
        READY_TO_SCAN,
        SCANNING,
        IDLE,
        PROBLEM,
        PREPARE_ADVERTISING,
        ADVERTISING,
        TURNING_ON_BLUETOOTH,
        CONNECTED
    }

    enum BluetoothEvent {
        INITIALIZE,
        RESET,
        BLUETOOTH_PROBLEM_DETECTED,
        DID_POWER_UP_BLUETOOTH,
        DID_REQUEST_START_SCANNING,
        ADD_SERVICES,
        TURN_ON_BLUETOOTH,
        STARTED_ADVERTISING,
        CONNECTED,
        DISCONNECTED
    }
}

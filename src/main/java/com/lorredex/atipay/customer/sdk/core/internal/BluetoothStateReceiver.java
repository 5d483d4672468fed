/*
 * Watches system broadcasts and, when a Bluetooth adapter state change arrives while the adapter
 * is turning off, shows the Bluetooth disconnect message through MainActivity.current. The message
 * is skipped once the payment flow has reached FlowState.LAST_STATE.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorredex.atipay.customer.sdk.R;

public final class BluetoothStateReceiver extends BroadcastReceiver
{
    @SuppressLint("SwitchIntDef")
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        assert bluetoothManager != null;
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        if (action != null) {
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // The adapter's live state is read here instead of the state extra carried by the
                // intent. Only STATE_TURNING_OFF leads to any action, and every other state falls
                // through to the break.
                switch (bluetoothAdapter.getState()) {
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        if(!AppState.state.equals(FlowState.LAST_STATE)){
                            MainActivity.current.showMessage(context.getString(R.string.bluetooth_disconnect_problem));
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                    default:
                        break;
                }
            }
        }
    }
}

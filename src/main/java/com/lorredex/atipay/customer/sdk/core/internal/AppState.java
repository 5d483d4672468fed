/*
 * Holds the process-wide static state that the payment flow shares between its steps: the Android
 * context, the connected Bluetooth GATT and characteristic, preferences, card name, amount and the
 * current flow step.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.securepreferences.SecurePreferences;

final class AppState {

    static Context context;

    static BluetoothGatt gatt;

    static BluetoothGattCharacteristic characteristic;

    static String deviceAddress;

    static SecurePreferences preferences;

    static String cardName;

    static String amount;

    static FlowState state;

    /** The running scan's callback and handler, which the scanner library holds only weakly. */
    static ScannerHolder scannerHolder;

    /**
     * Needs preferences assigned first; apply() writes to disk in the background.
     */
    static void putPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

}

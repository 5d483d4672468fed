package com.lorredex.atipay.customer.sdk.core.internal;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.ParcelUuid;

import com.lorredex.atipay.customer.sdk.R;
import com.github.oxo42.stateless4j.delegates.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Starts a low-latency BLE scan with one service-UUID filter per whitelisted UUID. The scanner,
 * callback and result handler all live in a ScannerHolder, which AppState keeps while the scan
 * runs: the scanner library holds the callback only weakly.
 */
final class ScanningAction implements Action {
    final BluetoothStateMachine machine;

    ScanningAction(BluetoothStateMachine machine) {
        this.machine = machine;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void doIt() {
        ScannerHolder scannerHolder = new ScannerHolder();
        AppState.scannerHolder = scannerHolder;
        BluetoothManager btManager = (BluetoothManager) AppState.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (btManager != null) {
            btManager.getAdapter();
            List<UUID> serviceUuids = BluetoothUuids.getWhitelistUuids();
            // Takes the machine's timeout as it is at this moment; later changes do not reach this
            // handler.
            scannerHolder.resultHandler = new PaymentGattCallback(this.machine.timeout);
            ArrayList<ScanFilter> filters = new ArrayList<>();

            ScanFilter scanFilter;
            for (final UUID serviceUUID : serviceUuids) {
                scanFilter = (new ScanFilter.Builder())
                        .setServiceUuid(new ParcelUuid(serviceUUID))
                        .build();
                filters.add(scanFilter);
            }

            try {
                scannerHolder.scanner = BluetoothLeScannerCompat.getScanner();
            } catch (SecurityException e) {
                // Without scan permission, this reports a Bluetooth problem to the user and returns.
                AppState.state = FlowState.BLUETOOTH_PROBLEM;
                MainActivity.current.showMessage(AppState.context.getString(R.string.bluetooth_problem_error));
                return;
            }

            scannerHolder.scanCallback = new ForwardingScanCallback(scannerHolder);

            ScanSettings settings = (new ScanSettings.Builder())
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            // SCAN_MODE_LOW_LATENCY scans continuously, giving the quickest results at the highest
            // battery cost.
            scannerHolder.scanner.startScan(filters, settings, scannerHolder.scanCallback);

        } else {
            // Unlike InitializingAction, a missing BluetoothManager here is reported to the user.
            AppState.state = FlowState.BLUETOOTH_PROBLEM;
            MainActivity.current.showMessage(AppState.context.getString(R.string.bluetooth_problem_error));
        }
    }

}

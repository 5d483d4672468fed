/*
 * Receives each Bluetooth LE scan result together with the scanner and scan callback that produced
 * it, so a handler can stop that scan with them.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public interface ScanResultListener {
     void onScanResult(ScanResult scanResult, BluetoothLeScannerCompat scanner, ScanCallback callback);
}

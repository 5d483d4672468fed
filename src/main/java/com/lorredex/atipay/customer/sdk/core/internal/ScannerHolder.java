/*
 * Keeps strong references to a scan's scanner, callback and result handler together for the
 * duration of the scan.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;

public final class ScannerHolder {

    BluetoothLeScannerCompat scanner;
    ScanCallback scanCallback;
    ScanResultListener resultHandler;

}

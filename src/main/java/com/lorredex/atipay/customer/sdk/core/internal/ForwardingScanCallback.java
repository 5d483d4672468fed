/*
 * Scan callback that passes each scan result to the holder's result handler, along with the
 * holder's scanner and callback.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import java.util.Arrays;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

final class ForwardingScanCallback extends ScanCallback {

    final ScannerHolder holder;

    ForwardingScanCallback(ScannerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        new StringBuilder("onScanResult: ").append(Arrays.toString(result.getDevice().getUuids()));

        // The holder's fields are read on every result, so they must be set before the scan
        // starts.
        holder.resultHandler.onScanResult(result, holder.scanner, holder.scanCallback);
    }

}

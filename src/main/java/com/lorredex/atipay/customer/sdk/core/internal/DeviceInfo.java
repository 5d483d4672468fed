/*
 * Device details read once from Build when the interface initializes, plus a user-agent string
 * built from them; e.g. brand X and build ID Y give brandBuildId X-Y.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.os.Build;

interface DeviceInfo {

    String userAgent = "kWallet/2.5.7 (build/development; " + Build.MODEL + "; Android "
            + Build.VERSION.RELEASE + "; Scale/2.00)";

    String board = Build.BOARD;
    String brand = Build.BRAND;
    String device = Build.DEVICE;
    String buildId = Build.ID;
    String manufacturer = Build.MANUFACTURER;
    String brandBuildId = DeviceInfo.brand + "-" + DeviceInfo.buildId;

}

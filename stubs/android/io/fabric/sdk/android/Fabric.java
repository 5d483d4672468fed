// Stand-in for the retired Fabric SDK (io.fabric.sdk.android), which no registry serves:
// only what the app calls. It starts the given kits on this device and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts kits.
 */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onStart();
        }
    }
}

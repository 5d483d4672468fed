package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;

/**
 * Entry point of the SDK for the host app.
 */
public final class AtiPaySdk {

    private AtiPaySdk() {
    }

    /**
     * Keeps the host's context for the SDK's screens and Bluetooth calls. Called from the
     * application's onCreate, before the host's own context accessor is ready, so it uses only the
     * context it is given.
     */
    public static void init(Context context) {
        AppState.context = context;
    }
}

package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;
import android.content.Intent;

import com.securepreferences.SecurePreferences;

/**
 * Entry point of the SDK for the host app.
 */
public final class AtiPaySdk {

    /** The SDK's own encrypted preferences file (tokens, keys, registration flag). */
    private static final String PREFERENCES_FILE = "atipay_sdk";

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

    /**
     * Starts a Bluetooth payment at a terminal for the user with this mobile number (ten digits
     * starting with 9): opens the SDK's screen, which registers the wallet on first use, gets the
     * daily token and scans for the terminal. init must have been called.
     */
    public static void startPayment(String msisdn) {
        if (AppState.preferences == null) {
            AppState.preferences = new SecurePreferences(AppState.context, (String) null, PREFERENCES_FILE);
        }
        AppState.state = FlowState.PAYMENT_STARTED;
        Intent intent = new Intent(AppState.context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_MSISDN, msisdn)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppState.context.startActivity(intent);
    }
}

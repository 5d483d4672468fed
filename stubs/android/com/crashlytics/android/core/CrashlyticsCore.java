// Stand-in for Fabric Crashlytics (com.crashlytics.android), a crash-report service that can't be
// had here: what would be reported goes to the device log (logcat) instead.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Crash and log reporting to the device log.
 */
public class CrashlyticsCore extends Kit {

    private static final String TAG = "Crashlytics";
    private static CrashlyticsCore instance = new CrashlyticsCore(false);

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static CrashlyticsCore getInstance() {
        return instance;
    }

    @Override
    protected void onStart() {
        instance = this;
    }

    public void log(int priority, String tag, String msg) {
        if (!disabled) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public void log(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public void logException(Throwable throwable) {
        if (!disabled) {
            Log.e(TAG, "non-fatal", throwable);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}

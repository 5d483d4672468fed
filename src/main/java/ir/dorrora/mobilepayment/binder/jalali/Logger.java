package ir.dorrora.mobilepayment.binder.jalali;

import android.util.Log;

/**
 * Log output of the payment module, under one tag.
 */
public class Logger {

    private static final String TAG = "SepPayment";

    /**
     * A null message (e.g. an exception without one) is logged as "null" instead of failing.
     */
    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

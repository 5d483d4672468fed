package ir.dorrora.mobilepayment.binder.jalali;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check of the payment module.
 */
public class NetworkUtils {

    /**
     * True when the active network is connected. No connectivity service, no active network or
     * an exception give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
            return false;
        }
    }
}

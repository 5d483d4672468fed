/*
 * Reports whether the device has a usable connection by checking the system connectivity service's
 * active network.
 */
package ir.dorrora.sesoot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.dorrora.sesoot.SepApp;

public class NetworkUtils {

    /**
     * method for checking if Internet is available
     *
     * @return isConnected
     */
    public static boolean isNetworkAvailable() {
        // Returns true only when the active network is of mobile or Wi-Fi type and is both
        // available and connected. An active network of any other type, or none at all, gives
        // false. The active network is fetched again on each pass, and any exception also gives
        // false.
        int[] networkTypes = {ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_WIFI};
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    SepApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int networkType : networkTypes) {

                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == networkType &&
                        activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Reports the device's last known position and Wi-Fi MAC address as strings, using the
 * SepPaymentService instance as context. getCoordinates uses the GPS provider when fine location
 * permission is held, and the network provider when only coarse permission is held. It formats the
 * result as latitude,longitude. Each provider helper returns an empty Location when its provider
 * is disabled or permission is missing.
 */
package ir.dorrora.mobilepayment.binder.security;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

import ir.dorrora.mobilepayment.binder.SepPaymentService;

public class LocationInfo {

    private static Location getNetworkLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER);
        // This starts as an empty Location with zero coordinates. It is returned when the provider
        // is off or permission is missing, and getCoordinates then formats it as "0.0,0.0".
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        if (isGPSEnabled) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // May return null when no fix is cached; getCoordinates then keeps its "0,0"
                // default.
                location = locationManager.getLastKnownLocation(
                        LocationManager.NETWORK_PROVIDER);
            }
        }

        return location;
    }

    public static String getMacAddress2() {
        String model = "NA";
        if (SepPaymentService.getInstance() != null) {
            WifiManager wifiManager =
                    (WifiManager) SepPaymentService.getInstance()
                            .getApplicationContext()
                            .getSystemService(
                                    Context.WIFI_SERVICE);

            // Returns whatever WifiManager reports for the current connection; "NA" is used only
            // when no service instance exists.
            return wifiManager.getConnectionInfo().getMacAddress();
        }

        return model;
    }

    private static Location getGpsLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        if (isGPSEnabled) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }

        return location;
    }

    public static String getCoordinates() {

        // This default is kept when there is no service, no location permission, or a null
        // last-known location. It differs from the "0.0,0.0" an empty Location produces.
        String coordinates = "0,0";
        if (SepPaymentService.getInstance() != null) {
            Location location;
            Context context = SepPaymentService.getInstance();
            // When fine permission is granted, only the GPS provider is read. The network provider
            // is used only when fine permission is missing and coarse permission is granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                location = getGpsLocation(context);

                if (location != null) {
                    coordinates = location.getLatitude() + "," + location.getLongitude();
                }
            } else {

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    location = getNetworkLocation(context);

                    if (location != null) {
                        coordinates = location.getLatitude() + "," + location.getLongitude();
                    }
                }
            }
        }

        return coordinates;
    }
}

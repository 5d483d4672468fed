package ir.dorrora.sesoot.utils;

import android.os.Build;
import android.provider.Settings;

import com.scottyab.rootbeer.RootBeer;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.remote.model.auth.signup.DeviceProperties;

/**
 * This class has some utility methods about operations and other things related to devices.
 * */

public class DeviceUtils {

    /**
     * @return Device UUID.
     * */

    public static String getDeviceUUID() {
        // Returns the platform's ANDROID_ID; needs the app context to be available.
        String android_id = Settings.Secure.getString(SepApp.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * @return Device Brand String.
     * */

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * @return Device Model String.
     * */

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @return DeviceProperties
     * */

    public static DeviceProperties getDeviceProperties() {
        // Gathers the emulator flag, API level, release name and RootBeer's root check for signup.
        DeviceProperties properties = new DeviceProperties();

        properties.setEmulated(RootAccessUtils.isEmulator(SepApp.getContext()));
        properties.setOsApiLevel(Build.VERSION.SDK_INT);
        properties.setOsVersionName(Build.VERSION.RELEASE);

        RootBeer rootBeer = new RootBeer(SepApp.getContext());
        properties.setRootAccess(rootBeer.isRooted());

        return properties;
    }
}

/*
 * Reads this app's version code and version name from the PackageManager, and builds a display
 * title from resource strings.
 */
package ir.dorrora.sesoot.utils;

import android.content.pm.PackageManager;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;

public class PackageUtils {

    /**
     * Looks up this app's own package. Returns -1 if PackageManager throws NameNotFoundException.
     */
    public static int getVersionCode() {
        try {
            return SepApp.getContext().getPackageManager()
                    .getPackageInfo(SepApp.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Returns null rather than throwing when the package lookup fails, so callers must allow for
     * null.
     */
    public static String getVersionName() {
        try {
            return SepApp.getContext().getPackageManager()
                    .getPackageInfo(SepApp.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Joins app_name and about_us_version with one space. It reads string resources only, not the
     * installed version name.
     */
    public static String getAppAndVersionNameTitle() {
        return SepApp.getContext().getString(R.string.app_name) + " " +
                SepApp.getContext().getString(R.string.about_us_version);
    }
}

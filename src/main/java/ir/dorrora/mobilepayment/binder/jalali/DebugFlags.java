package ir.dorrora.mobilepayment.binder.jalali;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Looks for the Xposed hooking framework, which lets other code change this module at run time.
 */
public class DebugFlags {

    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";
    private static final String XPOSED_INSTALLER = "de.robv.android.xposed.installer";

    /**
     * True when the Xposed bridge is loaded into this process.
     */
    public static Boolean isEnabled() {
        try {
            Class.forName(XPOSED_BRIDGE, false, ClassLoader.getSystemClassLoader());
            return Boolean.TRUE;
        } catch (ClassNotFoundException e) {
            return Boolean.FALSE;
        } catch (Throwable e) {
            // a class loader that refuses the lookup tells nothing either way
            return Boolean.FALSE;
        }
    }

    /**
     * True when the bridge is loaded, its frames are on the current stack, or the Xposed
     * installer app is installed.
     */
    public static boolean isDetected(Context context) {
        if (isEnabled()) {
            return true;
        }
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().startsWith(XPOSED_BRIDGE)) {
                return true;
            }
        }
        if (context != null) {
            try {
                context.getPackageManager().getPackageInfo(XPOSED_INSTALLER, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }
}

/*
 * Heuristic device checks, one group for root access and one for emulators, each built from
 * independent tests combined with "or". Root detection looks at build tags, fixed su file paths,
 * and whether "which su" prints anything. Emulator detection matches substrings in build
 * properties and the network operator name.
 */
package ir.dorrora.sesoot.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootAccessUtils {

    public static Boolean isDeviceRooted() {
        // The "or" stops at the first true check, so the su process is started only when the
        // cheaper tag and file checks both fail.
        return hasTestKeys() || hasSuperuserBinary() || isSuExecutable();
    }

    private static boolean hasTestKeys() {
        String buildTags = android.os.Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuperuserBinary() {
        String[] paths = {
                "/system/app/Superuser.apk", "/sbin/su",
                "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su"};

        // True as soon as any listed path exists.
        for (String path : paths)
            if (new File(path).exists())
                return true;
        return false;
    }

    /**
     * Runs "/system/xbin/which su". Any output line counts as su being found. Any Throwable, for
     * example when that binary is missing, gives false. The process is destroyed in finally on
     * every path.
     */
    private static boolean isSuExecutable() {
        Process process = null;
        try {
            String[] commands = {"/system/xbin/which", "su"};
            process = Runtime.getRuntime().exec(commands);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line = in.readLine();
            if (line != null)
                return true;
        } catch (Throwable t) {
        } finally {
            if (process != null) process.destroy();
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        return looksLikeEmulatorBuild() || isEmulatorOperator(context);
    }

    private static boolean looksLikeEmulatorBuild() {
        // The nine Build fields are concatenated without separators and lower-cased, so each check
        // below is a substring search over the whole combined string.
        String buildInfo = (
                Build.FINGERPRINT +
                        Build.DEVICE +
                        Build.MODEL +
                        Build.BRAND +
                        Build.PRODUCT +
                        Build.MANUFACTURER +
                        Build.BOARD +
                        Build.ID +
                        Build.HARDWARE)
                .toLowerCase();

        // Broad terms such as "sdk", "x86", "test" and "unknown" match wherever they appear in any
        // of the fields.
        return buildInfo.contains("generic") || buildInfo.contains("unknown") ||
                buildInfo.contains("UNKNOWN") || buildInfo.contains("google_sdk") ||
                buildInfo.contains("Emulator") || buildInfo.contains("Android SDK built for x86") ||
                buildInfo.contains("Genymotion") || buildInfo.contains("sdk_google_phone_x86") ||
                buildInfo.contains("sdk") || buildInfo.contains("x86") ||
                buildInfo.contains("sdk_x86") || buildInfo.contains("goldfish") ||
                buildInfo.contains("test") || buildInfo.contains("ranchu");
    }

    /**
     * True when the operator name equals "android", ignoring case. The /init.goldfish.rc file is
     * checked only if reading the operator name throws, for example when the service is missing
     * and the cast value is null.
     */
    private static boolean isEmulatorOperator(Context context) {
        try {
            String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
            if (op.toLowerCase().equals("android")) {
                return true;
            }
        } catch (Exception e) {
            try {
                if ((new File("/init.goldfish.rc")).exists()) {
                    return true;
                }
            } catch (Exception e1) {
                return false;
            }
        }
        return false;
    }
}

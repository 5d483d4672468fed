/*
 * Builds a device-integrity result from eight checks run in the same order by both public methods.
 * They cover root (two detectors must agree), a debuggable build or attached debugger, the files
 * directory path, a debug-certificate signature (checked twice), a package-named permission,
 * backup settings, and one combined test for Play services, Xposed/Substrate packages and a Frida
 * service. sync joins two-letter flags with "|", while syncReport concatenates numeric codes, each
 * followed by "0". No state is kept between calls apart from one constant principal, so every call
 * reruns every check, and an empty result means no check fired.
 */
package ir.dorrora.sesoot.data.misc;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.core.CrashlyticsCore;
import com.scottyab.rootbeer.RootBeer;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.utils.RootAccessUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class Fitzgerald {

    /**
     * Subject name the Android SDK puts into its generated debug certificate; hasDebugSignature
     * and hasDebugSignatureFallback compare each signing certificate's subject against it.
     */
    private static final X500Principal debugCertPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");

    /**
     * Returns "" when nothing fires. Every flag except the last keeps a trailing "|", so root plus
     * a debugger gives "RT|DC|", and root plus GP gives "RT|GP".
     */
    public static String sync(Context context) {
        StringBuilder result = new StringBuilder();
        // Both detectors must report root, so a positive from only one of them adds nothing.
        if (isRootedByRootBeer() && isRootedByAccessUtils()) {
            result.append("RT");
            result.append("|");
        }

        if (isDebugEnvironment(context)) {
            result.append("DC");
            result.append("|");
        }

        if (isFilesPathNonStandard(context)) {
            result.append("EP");
            result.append("|");
        }

        if (hasDebugSignature(context)) {
            result.append("DS");
            result.append("|");
        }

        if (hasDebugSignatureFallback(context)) {
            result.append("ST");
            result.append("|");
        }

        if (lacksAccreditedMerchantPermission(context)) {
            result.append("PD");
            result.append("|");
        }

        if (hasSuspiciousInstallState(context)) {
            result.append("AB");
            result.append("|");
        }

        // The || short-circuits: when Play services is missing, the package scan and the service
        // scan are skipped. GP is appended without a separator.
        if (!isGooglePlayServicesPresent() || hasXposedOrSubstrate(context) || isFridaRunning(context)) {
            result.append("GP");
        }

        return result.toString();
    }

    /**
     * Uses the same checks as sync, but each hit appends its code followed by "0". Root alone
     * gives "70", and root plus debug gives "70190", which is why OfficerJeorge.getFriendlyMessage
     * can match "70" exactly.
     */
    public static String syncReport(Context context) {
        StringBuilder result = new StringBuilder();
        if (isRootedByRootBeer() && isRootedByAccessUtils()) {
            result.append("7");
            result.append("0");
        }

        if (isDebugEnvironment(context)) {
            result.append("19");
            result.append("0");
        }

        if (isFilesPathNonStandard(context)) {
            result.append("29");
            result.append("0");
        }

        if (hasDebugSignature(context)) {
            result.append("37");
            result.append("0");
        }

        if (hasDebugSignatureFallback(context)) {
            result.append("41");
            result.append("0");
        }

        if (lacksAccreditedMerchantPermission(context)) {
            result.append("53");
            result.append("0");
        }

        if (hasSuspiciousInstallState(context)) {
            result.append("61");
            result.append("0");
        }

        if (!isGooglePlayServicesPresent() || hasXposedOrSubstrate(context) || isFridaRunning(context)) {
            result.append("79");
            result.append("0");
        }
        return result.toString();
    }

    private static boolean isDebugEnvironment(Context context) {
        // Either the manifest or BuildConfig marking the build as debuggable, or a live debugger,
        // is enough.
        return isAppDebuggable(context) || Debug.isDebuggerConnected();
    }

    private static boolean isAppDebuggable(Context context) {
        // The manifest flag is read first so every fallback path below can return it.
        boolean appLevelDebugFlag = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            // When getBuildConfigField returns null, unboxing it throws NullPointerException, and
            // the manifest flag alone decides. A non-Boolean field value fails the cast and is
            // caught by the general handler.
            Boolean rString = (Boolean) getBuildConfigField(context, "DEBUG");
            return rString || appLevelDebugFlag;
        } catch (NullPointerException e) {
            return appLevelDebugFlag;
        } catch (Exception e) {
            return appLevelDebugFlag;
        }
    }

    private static Object getBuildConfigField(Context context, String fieldName) {
        try {
            // The class is looked up by the runtime package name plus ".BuildConfig". If no class
            // exists at that name, the method returns null.
            Class<?> buildConfigClass = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = buildConfigClass.getField(fieldName);
            // Passing null works because the field is read as static.
            return field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    private static boolean isFilesPathNonStandard(Context context) {
        String path = getFilesDirPath(context);
        // A null path from getFilesDirPath counts as non-standard. Otherwise only paths beginning
        // "/data/data" pass, so a canonical path under "/data/user/0" would set the flag.
        return TextUtils.isEmpty(path) || !path.startsWith("/data/data");
    }

    private static String getFilesDirPath(Context context) {
        try {
            File filesDir = context.getFilesDir();
            // getCanonicalFile resolves symbolic links first, so the prefix test sees the real
            // location rather than a linked alias.
            return filesDir.getCanonicalFile().getAbsoluteFile().getPath();
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasDebugSignature(Context context) {
        boolean debugSignature = false;
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES returns the package's signing certificates as DER bytes, which are
            // parsed below as X.509.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signature = packageInfo.signatures;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for (Signature value : signature) {
                Certificate cert = cf.generateCertificate(new ByteArrayInputStream(value.toByteArray()));
                X509Certificate x509cert = (X509Certificate) cert;
                final X500Principal certPrincipal = x509cert.getSubjectX500Principal();
                debugSignature = certPrincipal.equals(debugCertPrincipal);
                // Stops at the first debug-signed certificate. Otherwise debugSignature ends with
                // the result of the last comparison, which is false.
                if (debugSignature) {
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On a lookup or parse failure, the root cause is logged and the value reached so far
            // is returned, which is false unless a match already broke the loop.
            CrashlyticsCore.getInstance().log(Log.ERROR, "Fitzgerald", ExceptionUtils.getRootCauseMessage(e.getCause()));
        } catch (CertificateException e) {
            CrashlyticsCore.getInstance().log(Log.ERROR, "Fitzgerald", ExceptionUtils.getRootCauseMessage(e.getCause()));
        }
        return debugSignature;
    }

    /**
     * Runs the same subject comparison as hasDebugSignature on the same data, so for one package
     * state DS and ST are set together.
     */
    private static boolean hasDebugSignatureFallback(Context context) {
        boolean debugSignature = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signature = packageInfo.signatures;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for (Signature value : signature) {
                Certificate cert = cf.generateCertificate(new ByteArrayInputStream(value.toByteArray()));
                X509Certificate x509cert = (X509Certificate) cert;
                final X500Principal certPrincipal = x509cert.getSubjectX500Principal();
                debugSignature = certPrincipal.equals(debugCertPrincipal);
                if (debugSignature) {
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            CrashlyticsCore.getInstance().log(Log.ERROR, "Fitzgerald", ExceptionUtils.getRootCauseMessage(e.getCause()));
        } catch (CertificateException e) {
            CrashlyticsCore.getInstance().log(Log.ERROR, "Fitzgerald", ExceptionUtils.getRootCauseMessage(e.getCause()));
        }
        return debugSignature;
    }

    private static boolean lacksAccreditedMerchantPermission(Context context) {
        // The permission name is built from the runtime package name, for example
        // "com.example_SEP_ACCREDITED_MERCHANT" for "com.example".
        final String permission = context.getPackageName() + "_SEP_ACCREDITED_MERCHANT";
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        return permissionState != PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasSuspiciousInstallState(Context context) {
        // Either backup being allowed in the manifest or a named backup agent sets AB.
        return isApplicationFlagSet(context) || hasBackupAgent(context);
    }

    private static boolean isApplicationFlagSet(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int appFlags = info.applicationInfo.flags;
            return (appFlags & ApplicationInfo.FLAG_ALLOW_BACKUP) != 0;
        } catch (NameNotFoundException e) {
            // If the package cannot be found, the result counts as flagged.
            return true;
        }
    }

    private static boolean hasBackupAgent(Context context) {
        String backupAgent = context.getApplicationInfo().backupAgentName;
        return (!TextUtils.isEmpty(backupAgent));
    }

    private static boolean isGooglePlayServicesPresent() {
        // Reads the app-wide context from SepApp instead of the argument. A null context counts as
        // Play services missing and so sets GP.
        if (SepApp.getContext() == null) {
            return false;
        } else {
            try {
                PackageInfo info = SepApp.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
                return info.packageName.equals("com.google.android.gms");
            } catch (NameNotFoundException e) {
                CrashlyticsCore.getInstance().log(Log.ERROR, "Fitzgerald", ExceptionUtils.getRootCauseMessage(e.getCause()));
                return false;
            }
        }
    }

    private static boolean hasXposedOrSubstrate(Context context) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        // Walks every installed application and returns on the first of the two package names.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals("de.robv.android.xposed.installer")) {
                return true;
            }

            if (packageInfo.packageName.equals("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFridaRunning(Context context) {
        List<RunningServiceInfo> services;
        boolean found = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 300 running services and keeps scanning after a hit. Any process name
        // containing "fridaserver" sets the result.
        services = am.getRunningServices(300);
        if (am != null) {
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).process.contains("fridaserver")) {
                    found = true;
                }
            }
        }
        return found;
    }

    private static boolean isRootedByRootBeer() {
        RootBeer rootBeer = new RootBeer(SepApp.getContext());
        rootBeer.setLogging(false);
        // With logging off, this requires both RootBeer's full check and its check that skips
        // BusyBox to report root.
        return rootBeer.isRooted() && rootBeer.isRootedWithoutBusyBoxCheck();
    }

    private static boolean isRootedByAccessUtils() {
        return RootAccessUtils.isDeviceRooted();
    }

}

/*
 * Builds a short code string describing the app's build and install environment. collectFlags runs
 * its checks in a fixed order and appends a two-letter code for each condition found: EM for
 * DebugFlags detection, DC for debuggable, EP for a files directory outside /data/data, DS for a
 * debug-certificate signature, PD for the missing merchant permission, AB for backup enabled or a
 * backup agent, and GP when Google Play services cannot be found. Every code except GP is followed
 * by '|'. The Play services check reads the package manager from the SepPaymentService instance,
 * not from the passed context.
 */
package ir.dorrora.mobilepayment.binder.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import ir.dorrora.mobilepayment.binder.SepPaymentService;
import ir.dorrora.mobilepayment.binder.jalali.DebugFlags;
import ir.dorrora.mobilepayment.binder.jalali.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

class AppIntegrity {

    /**
     * Subject name of the standard Android SDK debug signing certificate; isDebugSigned compares
     * each signing certificate's subject against it.
     */
    private static final X500Principal debugCertPrincipal =
            new X500Principal("CN=Android Debug,O=Android,C=US");

    private static boolean isEmulator() {
        boolean b = false;

        return b;
    }

    private static boolean isGooglePlayInstalled() {
        boolean isInstalled = false;
        // Without a service instance no lookup is made and the result stays false, so collectFlags
        // then adds GP.
        if (SepPaymentService.getInstance() != null) {
            try {
                PackageInfo info =
                        SepPaymentService.getInstance()
                                .getPackageManager()
                                .getPackageInfo("com.google.android.gms", 0);
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // leaves isInstalled false.
                isInstalled = info.packageName.equals("com.google.android.gms");
            } catch (PackageManager.NameNotFoundException e) {
                Logger.log(e.getLocalizedMessage());
            }
        }

        return isInstalled;
    }

    private static Object getBuildConfigField(Context context, String fieldName) {
        try {
            // Loads the running package's BuildConfig class by reflection. Any lookup failure
            // yields null, which the caller must handle.
            Class<?> buildConfigClass =
                    Class.forName(context.getPackageName() + ".BuildConfig");
            Field f = buildConfigClass.getField(fieldName);

            return f.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Example: a debug-signed build without Play services yields "DS|GP". With Play services
     * present the same build yields "DS|", keeping the trailing separator. No findings give an
     * empty string.
     */
    public static String collectFlags(Context context) {

        StringBuilder flags = new StringBuilder();

        // result is not used
        DebugFlags.isEnabled().booleanValue();
        boolean xposedPresent = DebugFlags.isDetected(context);
        if (xposedPresent) {
            flags.append("EM").append("|");
        }

        boolean debuggable = isDebuggable(context);
        if (debuggable) {
            flags.append("DC").append("|");
        }

        boolean envPathMismatch = isNonStandardPath(context);
        if (envPathMismatch) {
            flags.append("EP").append("|");
        }

        boolean debugCertSigned = isDebugSigned(context);
        if (debugCertSigned) {
            flags.append("DS").append("|");
        }

        boolean lacksAccredited2Permission = lacksAccreditedPermission(context);
        if (lacksAccredited2Permission) {
            flags.append("PD").append("|");
        }

        boolean abuseAppBackup = isTampered(context);
        if (abuseAppBackup) {
            flags.append("AB").append("|");
        }

        boolean isPlayInstalled = isGooglePlayInstalled();
        if (!isPlayInstalled) {
            flags.append("GP");
        }

        return flags.toString();
    }

    private static boolean isDebuggable(Context context) {
        // Both checks must hold, and with && the build check runs only when isEmulator returns
        // true.
        return AppIntegrity.isEmulator() && AppIntegrity.isDebugBuild(context);
    }

    private static boolean isDebugBuild(Context appContext) {
        boolean debugFlagSet = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        try {
            // If BuildConfig or its DEBUG field is missing, the null result fails on unboxing. The
            // catch then falls back to the manifest debuggable flag alone.
            return (boolean) getBuildConfigField(appContext, "DEBUG") || debugFlagSet;
        } catch (Exception ex) {
            return debugFlagSet;
        }
    }

    private static boolean isNonStandardPath(Context appContext) {
        String dirPath = getFilesDirPath(appContext);

        // A null path from a failed lookup counts as non-standard, as does any canonical path not
        // beginning with /data/data.
        return TextUtils.isEmpty(dirPath) || !dirPath.startsWith("/data/data");
    }

    private static String getFilesDirPath(Context appContext) {
        try {
            // The canonical form resolves symbolic links, so the prefix test sees the real storage
            // location.
            return appContext.getFilesDir().getCanonicalFile().getAbsoluteFile().getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isDebugSigned(Context context) {

        boolean certMatchingDebug = false;
        try {
            // GET_SIGNATURES returns the signing certificates in encoded form; each is parsed as
            // X.509 below.
            PackageInfo influence =
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = influence.signatures;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            for (Signature s : signatures) {
                InputStream stream = new ByteArrayInputStream(s.toByteArray());
                X509Certificate certificate =
                        (X509Certificate) certificateFactory.generateCertificate(stream);
                X500Principal principal = certificate.getSubjectX500Principal();
                certMatchingDebug = principal.equals(debugCertPrincipal);
                // Stops at the first debug match; otherwise the loop ends with false.
                if (certMatchingDebug) break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e.getLocalizedMessage());
        } catch (CertificateException e) {
            Logger.log(e.getLocalizedMessage());
        }

        return certMatchingDebug;
    }

    private static boolean lacksAccreditedPermission(Context context) {
        // The permission checked is the package name followed by _SEP_ACCREDITED_MERCHANT, so PD
        // is avoided only when the host app holds a permission named after its own package.
        boolean b =
                ContextCompat.checkSelfPermission(
                                context, context.getPackageName() + "_SEP_ACCREDITED_MERCHANT")
                        != PackageManager.PERMISSION_GRANTED;

        return b;
    }

    /**
     * Checks whether the application allows backup or declares a backup agent.
     */
    private static boolean isTampered(Context context) {
        return hasPersistentFlag(context) || hasBackupAgent(context);
    }

    /**
     * True if the application has the allow-backup flag set, or if its package cannot be found.
     */
    private static boolean hasPersistentFlag(Context context) {
        boolean isPersistent = true;
        try {
            PackageInfo pkgInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            isPersistent = (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_ALLOW_BACKUP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // package not found: treated as flagged
        }

        return isPersistent;
    }

    /**
     * Checks whether android:backupAgent is set.
     */
    private static boolean hasBackupAgent(Context context) {

        return !TextUtils.isEmpty(context.getApplicationInfo().backupAgentName);
    }
}

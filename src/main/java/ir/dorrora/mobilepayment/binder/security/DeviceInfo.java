/*
 * Gathers device, app and environment descriptors as plain strings, mostly read through the
 * SepPaymentService instance as context. Values are joined with ';' or '|', and several methods
 * fall back to "NA" when a lookup is unavailable. getNetworkInfo combines two LocationInfo reads,
 * and getIntegrityFlags hands the service to AppIntegrity.collectFlags.
 */
package ir.dorrora.mobilepayment.binder.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import ir.dorrora.mobilepayment.binder.SepPaymentService;
import ir.dorrora.mobilepayment.binder.jalali.CardUtils;
import ir.dorrora.mobilepayment.binder.jalali.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceInfo {

    public static String getSdkVersion() {
        return String.valueOf(CardUtils.getSdkAppId());
    }

    /**
     * Formats each byte as two uppercase hex digits, separated by colons. Integer.toHexString
     * sign-extends negative bytes, so byte -1 gives "ffffffff" and only the last two digits are
     * kept, while byte 10 gives "a" and is zero-padded. {10, -1} becomes "0A:FF".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder buff = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i]);
            int len = hex.length();
            if (len == 1) {
                hex = '0' + hex;
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len);
            }
            hex = hex.toUpperCase();
            buff.append(hex);

            if (i < (bytes.length - 1)) {
                buff.append(':');
            }
        }
        return buff.toString();
    }

    public static String getAppVersion() {
        String appVersion = "";
        String appVersionCode = "";
        try {
            // versionCode is the host app's own version number from its manifest, found by package
            // name.
            appVersion =
                    String.valueOf(SepPaymentService.getInstance()
                            .getPackageManager()
                            .getPackageInfo(SepPaymentService.getInstance().getPackageName(), 0)
                            .versionCode);
            appVersionCode = String.valueOf(248);
            return appVersion + ";" + appVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // appVersionCode is assigned only after the lookup succeeds, so on this path both
            // parts are still empty and the result is "NA;NA".
            String appVer = TextUtils.isEmpty(appVersion) ? "NA" : appVersion;
            String appCode = TextUtils.isEmpty(appVersionCode) ? "NA" : appVersionCode;
            return appVer + ";" + appCode;
        }
    }

    public static String getNetworkInfo() {
        String networkInfo = "NA";
        if (SepPaymentService.getInstance() != null) {
            String coordinates = LocationInfo.getCoordinates();
            // The result has the form mac;latitude,longitude; the whole value is "NA" only when no
            // service instance exists.
            networkInfo = LocationInfo.getMacAddress2() + ";" + coordinates;
        }

        return networkInfo;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(
                SepPaymentService.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBuildInfo() {
        // Thirteen Build fields joined by '|' in this fixed order, so readers identify each field
        // by its position.
        return Build.MODEL
                + "|"
                + Build.BRAND
                + "|"
                + Build.VERSION.SDK_INT
                + "|"
                + Build.VERSION.CODENAME
                + "|"
                + Build.PRODUCT
                + "|"
                + Build.BOOTLOADER
                + "|"
                + Build.BOARD
                + "|"
                + Build.DEVICE
                + "|"
                + Build.FINGERPRINT
                + "|"
                + Build.ID
                + "|"
                + Build.HARDWARE
                + "|"
                + Build.TAGS
                + "|"
                + Build.MANUFACTURER;
    }

    public static String getTimestamp() {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe and a
        // shared one would need locking.
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.ENGLISH);

        // The z pattern prints a zone name, and GMT, EST and EDT are stripped. A zone shown as
        // GMT+03:30 leaves +03:30, while other zone abbreviations stay in the output.
        return sdf.format(new Date())
                .replace("GMT", "")
                .replace("EST", "")
                .replace("EDT", "");
    }

    public static String getCertificateFingerprints() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            Context context = SepPaymentService.getInstance();

            // Without a context or package manager, an empty string is returned before any lookup.
            if (context == null || context.getPackageManager() == null) {
                Logger.log("context or packagemanager is null");
                return stringBuilder.toString();
            }

            PackageInfo packageInfo =
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            // Each signing certificate adds one colon-separated SHA-1 fingerprint followed by '|',
            // for example "AB:CD:...|".
            for (Signature signature : signatures) {

                /*
                 * Get the X.509 certificate.
                 */
                byte[] rawCert = signature.toByteArray();
                InputStream certStream = new ByteArrayInputStream(rawCert);

                CertificateFactory certFactory;

                certFactory = CertificateFactory.getInstance("X509");
                X509Certificate x509Cert =
                        (X509Certificate) certFactory.generateCertificate(certStream);

                /*
                 * Append the SHA-1 fingerprint of the certificate
                 */
                MessageDigest md = MessageDigest.getInstance("SHA1");
                // The digest covers the whole encoded certificate, not only its key.
                byte[] publicKey = md.digest(x509Cert.getEncoded());

                String hexString = bytesToHex(publicKey);
                stringBuilder.append(hexString);

                stringBuilder.append("|");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e.getLocalizedMessage());
        } catch (CertificateException e) {
            Logger.log(e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            Logger.log(e.getLocalizedMessage());
        }
        // After a lookup, certificate or digest failure, the fingerprints built so far are
        // returned, possibly an empty string.
        return stringBuilder.toString();
    }

    public static String getPackageName2() {
        try {
            // Returns "NA" when no service exists, its package name is empty, or the lookup
            // throws.
            return (SepPaymentService.getInstance() == null
                            || TextUtils.isEmpty(SepPaymentService.getInstance().getPackageName()))
                    ? "NA"
                    : SepPaymentService.getInstance().getPackageName();
        } catch (Exception e) {
            return "NA";
        }
    }

    public static String getPackageId() {
        // A fixed package name, independent of the host app reported by getPackageName2.
        return "ir.dorrora.mobilepayment";
    }

    public static String getIntegrityFlags() {

        // Passes the service instance as context, so the checks read the package, signature and
        // permission data of the host app.
        return AppIntegrity.collectFlags(SepPaymentService.getInstance());
    }
}

/*
 * Decides whether a notification's UserFilter targets the current user and device. apply joins
 * seven checks with short-circuit AND: phone-number patterns against the number stored in
 * AppDataManager, an inclusive SDK range, brand and model, the stored rated-app flag, a string
 * from Fitzgerald.sync, and two package-installation tests. The six MSISDN checks pass when the
 * stored number is empty or not all digits, and they log any exception to Crashlytics and count it
 * as a pass; the other checks have no such guard. UserFilter.fromMap fills absent keys with values
 * read from this device, so a key left out of the map makes its check pass.
 */
package ir.dorrora.sesoot.notify.model;

import android.os.Build;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.misc.Fitzgerald;
import ir.dorrora.sesoot.utils.IntentUtils;

public class FilterValidator {

    /**
     * The first false result stops the chain, so later checks, including the package lookups, are
     * not run. A null filter throws at the first getter call inside matchesMsisdn.
     */
    public static boolean apply(UserFilter filter) {
        return matchesMsisdn(filter) && matchesApiLevel(filter) && matchesDevice(filter) &&
                alwaysMatches(filter) && matchesRatedApp(filter) && matchesVulnerabilities(filter)
                && matchesInstalledPackages(filter);
    }

    /**
     * Each of the six lists is tested only when it is non-empty, so an empty list adds no
     * constraint and a filter with all six empty passes. The lists must be non-null for size() to
     * work, and UserFilter.fromMap always sets them.
     */
    private static boolean matchesMsisdn(UserFilter filter) {
        boolean result = true;
        if (filter.getMsisdnStartsWith().size() != 0) {
            result = matchesMsisdnStartsWith(filter);
        }
        if (filter.getMsisdnNotStartsWith().size() != 0) {
            result = result && matchesMsisdnNotStartsWith(filter);
        }
        if (filter.getMsisdnContains().size() != 0) {
            result = result && matchesMsisdnContains(filter);
        }
        if (filter.getMsisdnNotContains().size() != 0) {
            result = result && matchesMsisdnNotContains(filter);
        }
        if (filter.getMsisdnEndsWith().size() != 0) {
            result = result && matchesMsisdnEndsWith(filter);
        }
        if (filter.getMsisdnNotEndsWith().size() != 0) {
            result = result && matchesMsisdnNotEndsWith(filter);
        }
        return result;
    }

    /**
     * Every entry must be a prefix, not just one of them: for the number 989121234567, ["98",
     * "9891"] gives true but ["98", "99"] gives false. An empty or non-digit number, a null filter
     * or list, or any exception counts as a pass.
     */
    private static boolean matchesMsisdnStartsWith(UserFilter filter) {
        boolean result = true;
        try {
            String mobileNumber = AppDataManager.getInstance().getUserMsisdn();

            if (TextUtils.isEmpty(mobileNumber) || !TextUtils.isDigitsOnly(mobileNumber))
                return true;

            if (filter == null || filter.getMsisdnStartsWith() == null)
                return true;

            for (String mobileNumberPrefix : filter.getMsisdnStartsWith())
                result = result && mobileNumber.startsWith(mobileNumberPrefix);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return true;
        }

        return result;
    }

    /**
     * Passes only if the number starts with none of the entries; for 989121234567, ["0912",
     * "98935"] gives true and ["98912"] gives false. The empty, non-digit and exception cases pass
     * as in matchesMsisdnStartsWith.
     */
    private static boolean matchesMsisdnNotStartsWith(UserFilter filter) {
        boolean result = true;
        try {
            String mobileNumber = AppDataManager.getInstance().getUserMsisdn();

            if (TextUtils.isEmpty(mobileNumber) || !TextUtils.isDigitsOnly(mobileNumber))
                return true;

            if (filter == null || filter.getMsisdnNotStartsWith() == null)
                return true;

            for (String mobileNumberPrefix : filter.getMsisdnNotStartsWith())
                result = result && !mobileNumber.startsWith(mobileNumberPrefix);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return true;
        }

        return result;
    }

    /**
     * Every entry must occur somewhere in the number, at any position: ["912", "4567"] both occur
     * in 989121234567, so it passes, while adding "000" makes it fail.
     */
    private static boolean matchesMsisdnContains(UserFilter filter) {
        boolean result = true;
        try {
            String mobileNumber = AppDataManager.getInstance().getUserMsisdn();

            if (TextUtils.isEmpty(mobileNumber) || !TextUtils.isDigitsOnly(mobileNumber))
                return true;

            if (filter == null || filter.getMsisdnContains() == null)
                return true;

            for (String mobileNumberPrefix : filter.getMsisdnContains())
                result = result && mobileNumber.contains(mobileNumberPrefix);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return true;
        }

        return result;
    }

    /**
     * Fails as soon as any entry appears anywhere in the number; the same empty, non-digit and
     * exception cases count as a pass.
     */
    private static boolean matchesMsisdnNotContains(UserFilter filter) {
        boolean result = true;
        try {
            String mobileNumber = AppDataManager.getInstance().getUserMsisdn();

            if (TextUtils.isEmpty(mobileNumber) || !TextUtils.isDigitsOnly(mobileNumber))
                return true;

            if (filter == null || filter.getMsisdnNotContains() == null)
                return true;

            for (String mobileNumberPrefix : filter.getMsisdnNotContains())
                result = result && !mobileNumber.contains(mobileNumberPrefix);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return true;
        }

        return result;
    }

    /**
     * Every entry must be a suffix of the number: for 989121234567, ["567", "4567"] passes and
     * ["567", "999"] fails.
     */
    private static boolean matchesMsisdnEndsWith(UserFilter filter) {
        boolean result = true;
        try {
            String mobileNumber = AppDataManager.getInstance().getUserMsisdn();

            if (TextUtils.isEmpty(mobileNumber) || !TextUtils.isDigitsOnly(mobileNumber))
                return true;

            if (filter == null || filter.getMsisdnEndsWith() == null)
                return true;

            for (String mobileNumberPrefix : filter.getMsisdnEndsWith())
                result = result && mobileNumber.endsWith(mobileNumberPrefix);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return true;
        }

        return result;
    }

    /**
     * Fails if the number ends with any listed entry.
     */
    private static boolean matchesMsisdnNotEndsWith(UserFilter filter) {
        boolean result = true;
        try {
            String mobileNumber = AppDataManager.getInstance().getUserMsisdn();

            if (TextUtils.isEmpty(mobileNumber) || !TextUtils.isDigitsOnly(mobileNumber))
                return true;

            if (filter == null || filter.getMsisdnNotEndsWith() == null)
                return true;

            for (String mobileNumberPrefix : filter.getMsisdnNotEndsWith())
                result = result && !mobileNumber.endsWith(mobileNumberPrefix);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return true;
        }

        return result;
    }

    /**
     * Both bounds are inclusive: with mna 21 and mxa 28, a device at SDK 28 passes and one at SDK
     * 29 fails. Absent keys default to the device's own SDK_INT, giving a range that holds exactly
     * this device.
     */
    private static boolean matchesApiLevel(UserFilter filter) {
        return filter.getMinApiLevel() <= Build.VERSION.SDK_INT &&
                Build.VERSION.SDK_INT <= filter.getMaxApiLevel();
    }

    /**
     * Brand and model must both equal the filter's values ignoring case. The fromMap defaults copy
     * Build.BRAND and Build.MODEL, so an absent key matches, while a null value fails
     * equalsIgnoreCase.
     */
    private static boolean matchesDevice(UserFilter filter) {
        return Build.BRAND.equalsIgnoreCase(filter.getBrand()) &&
                Build.MODEL.equalsIgnoreCase(filter.getModel());
    }

    /**
     * Returns true for any input, so it never changes the outcome of apply.
     */
    private static boolean alwaysMatches(UserFilter filter) {
        return true;
    }

    /**
     * Requires equality, not just a rated user: a filter with rtd false selects only users whose
     * stored flag is also false.
     */
    private static boolean matchesRatedApp(UserFilter filter) {
        return AppDataManager.getInstance().hasRatedApp() == filter.hasRatedApp();
    }

    /**
     * Passes when the string Fitzgerald.sync returns for the application context equals the
     * filter's value ignoring case. There is no catch here, so an exception from that call leaves
     * apply instead of counting as a pass.
     */
    private static boolean matchesVulnerabilities(UserFilter filter) {
        return Fitzgerald.sync(SepApp.getContext()).equalsIgnoreCase(filter.getHasVulnerabilities());
    }

    /**
     * The first package must be present and the second absent. The defaults from fromMap are
     * ir.dorrora.sesoot and nothing.
     */
    private static boolean matchesInstalledPackages(UserFilter filter) {
        return IntentUtils.isPackageInstalled(filter.getCheckInstalledPackage()) &&
                !IntentUtils.isPackageInstalled(filter.getCheckNotInstalledPackage());
    }

}

/*
 * Guards the handing-out of a PaymentBinder. onBind runs a fixed chain of checks and returns a
 * binder only when none of them records an error: first the calling uid, then the running
 * processes, then a package-derived permission, then the binding Intent's action, package and
 * component. The process checks read the running process list and compare the pid of the process
 * whose name ends in ":seppay" with the other pids. One variant handles API 19 and above; the
 * other handles APIs 15 through 19 and first keeps only this package's processes. The constructor
 * publishes itself in a static field that getInstance reads back.
 */
package ir.dorrora.mobilepayment.binder;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import ir.dorrora.mobilepayment.binder.jalali.Logger;

import java.util.ArrayList;

/**
 * Bound service that checks the caller before handing out the payment binder.
 */
public class SepPaymentService extends Service {
    /**
     * Set by each construction, so it holds the most recently created service; it stays null until
     * the system has created one.
     */
    private static SepPaymentService instance;

    public SepPaymentService() {
        instance = this;
    }

    /**
     * Returns the stored service, or logs and returns null when none has been constructed yet.
     */
    public static SepPaymentService getInstance() {
        if (instance != null)
            return instance;

        Logger.log("instance is null");
        return null;
    }

    /**
     * Does work only on API 19 and above and returns false below that; a list with a single
     * process is never invalid. Otherwise it keeps the pid of the ":seppay" process and joins all
     * other pids digit by digit with no separator. The layout is invalid when there are no other
     * pids or when the joined text does not contain the ":seppay" pid as a substring. Example:
     * pids 1200 and 1234 (":seppay") give "1200", which lacks "1234", so the result is true.
     */
    private boolean isInvalidProcessLayout19(ArrayList<ActivityManager.RunningAppProcessInfo> list) {
        boolean invalid = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String SEPPai = "";
            String appIds = "";
            if (list.size() == 1) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo item : list) {
                if (item.processName.endsWith(":seppay"))
                    SEPPai = String.valueOf(item.pid);
                else
                    appIds += String.valueOf(item.pid);
            }

            invalid = TextUtils.isEmpty(appIds) ||
                    !appIds.contains(SEPPai);
        }

        return invalid;
    }

    /**
     * Both variants receive the same list, so on API 19 both run and either one can report the
     * layout as invalid.
     */
    private boolean hasInvalidProcessLayout() {
        ArrayList<ActivityManager.RunningAppProcessInfo> list =
                (ArrayList<ActivityManager.RunningAppProcessInfo>) ((ActivityManager)
                        (getApplicationContext()).getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningAppProcesses();
        return isInvalidProcessLayout19(list) || isInvalidProcessLayoutLegacy(list);
    }

    /**
     * Runs only for APIs 15 through 19 inclusive and returns false elsewhere. After narrowing the
     * list to this package's processes, it applies the same single-process, pid-joining and
     * substring test as the API 19 variant.
     */
    private boolean isInvalidProcessLayoutLegacy(ArrayList<ActivityManager.RunningAppProcessInfo> list) {
        boolean invalid = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            list = filterAppProcesses(list);
            String SEPPai = "";
            String appIds = "";
            if (list.size() == 1) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo item : list) {
                if (item.processName.endsWith(":seppay"))
                    SEPPai = String.valueOf(item.pid);
                else
                    appIds += String.valueOf(item.pid);
            }

            invalid = TextUtils.isEmpty(appIds) ||
                    !appIds.contains(SEPPai);
        }

        return invalid;
    }

    /**
     * Keeps the processes whose name begins with this package name, which covers the main process
     * and its ":suffix" processes, in their original order.
     */
    private ArrayList<ActivityManager.RunningAppProcessInfo> filterAppProcesses(ArrayList<ActivityManager.RunningAppProcessInfo> list) {
        ArrayList<ActivityManager.RunningAppProcessInfo> appProcesses = new ArrayList<>();

        for (ActivityManager.RunningAppProcessInfo item : list)
            if (item.processName.startsWith(getPackageName()))
                appProcesses.add(item);

        return appProcesses;
    }

    /**
     * True only when the package manager knows the permission, reports the same name for it and
     * gives it normal protection level. An unknown permission raises NameNotFoundException, which
     * yields false.
     */
    private boolean hasAccreditedPermission() {
        boolean has = false;

        try {
            PermissionInfo permInfo = getPackageManager().getPermissionInfo(getAccreditedPermissionName(), 0);
            if (permInfo.name.equals(getAccreditedPermissionName()) &&
                    permInfo.protectionLevel == PermissionInfo.PROTECTION_NORMAL)
                has = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return has;
    }

    private String getAccreditedPermissionName() {
        // For a package "com.example.pay" this yields "com.example.pay_SEP_ACCREDITED_MERCHANT".
        return getPackageName() + "_SEP_ACCREDITED_MERCHANT";
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Holds the message of the first failed check. The else-if chain stops at the first
        // failure, so the checks that read the Intent run only after the uid, process and
        // permission checks pass.
        String error = "";

        // The caller must run under this app's own uid. The Intent must then carry the exact
        // payment-request action, name this package as its package, and name this class's
        // canonical name as its component class.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            error = "uid mismatch";
        } else if (!String.valueOf(android.os.Process.myUid()).equals(String.valueOf(Binder.getCallingUid()))
                || !hasInvalidProcessLayout())
            error = "wrong process arrangements";
        else if (checkCallingOrSelfPermission(getAccreditedPermissionName()) != PackageManager.PERMISSION_GRANTED)
            error = "permission not granted";
        else if (intent == null || TextUtils.isEmpty(intent.getAction()))
            error = "intent action null";
        else if (!intent.getAction().equals("ir.dorrora.mobilepayment.action.paymentrequest"))
            error = "intent action not correct";
        else if (TextUtils.isEmpty(intent.getPackage()) ||
                !intent.getPackage().equals(getBaseContext().getPackageName()))
            error = "intent get package mismatch";
        else if (intent.getComponent() == null)
            error = "component name";
        else if (TextUtils.isEmpty(intent.getComponent().getPackageName()) ||
                !intent.getComponent().getClassName().equals(SepPaymentService.class.getCanonicalName()))
            error = "component name";
        else if (!hasAccreditedPermission())
            error = "checkCorrectPermission";

        // An empty message means every check passed, and a fresh PaymentBinder is returned for
        // this bind. Otherwise the message is logged and null is returned, so the client gets no
        // interface.
        if (!error.isEmpty())
            Logger.log(error);
        else
            return new PaymentBinder();

        return null;
    }
}

package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Asks for runtime permissions: answers at once when they are all granted, otherwise opens
 * PermissionsActivity, which reports to the listener.
 */
final class PermissionRequester {

    private static final String TAG = "AtiPayPermissions";

    private PermissionRequester() {
    }

    /**
     * Checks the permissions and reports to the listener: onGranted right away when all are
     * granted (or the device predates runtime permissions), else through PermissionsActivity.
     */
    static void check(Context context, String[] permissions, PermissionOptions options,
                      PermissionListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onGranted();
            return;
        }
        ArrayList<String> requested = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(permissions)));
        boolean allGranted = true;
        for (String permission : requested) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            PermissionsActivity.callback = null;
            listener.onGranted();
            return;
        }
        PermissionsActivity.callback = listener;
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putExtra("permissions", requested)
                .putExtra("options", options != null ? options : new PermissionOptions());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Logs the step of the permission flow that called it, by its method name. */
    static void log() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            Log.d(TAG, stack[1].getClassName() + "." + stack[1].getMethodName());
        }
    }

    /** Texts and behaviour of the dialogs PermissionsActivity shows. */
    static final class PermissionOptions implements Serializable {

        String rationaleDialogTitle = "دسترسی لازم";
        String settingsDialogTitle = "دسترسی لازم";
        String settingsDialogMessage = "دسترسی لازم داده نشده است. آن را در تنظیمات برنامه روشن کنید.";
        String settingsText = "تنظیمات";
        boolean sendBlockedToSettings = true;
    }
}

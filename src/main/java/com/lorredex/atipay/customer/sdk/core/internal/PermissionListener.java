package com.lorredex.atipay.customer.sdk.core.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.lorredex.atipay.customer.sdk.core.exception.SdkException;

import java.util.ArrayList;

/**
 * Receives the outcome of a {@link PermissionRequester#check} call, as PermissionsActivity reports
 * it. All permissions granted leads to {@link #onAccept()}; anything else to
 * {@link #showPermissionDeniedDialog}.
 */
public abstract class PermissionListener {

    /** Goes on with the flow once every permission is granted. */
    public abstract void onAccept() throws SdkException;

    /** Every requested permission is granted. */
    public void onGranted() {
        PermissionRequester.log();
        try {
            onAccept();
        } catch (SdkException e) {
            MainActivity.uiCallback.showMessage(e.getMessage());
        }
    }

    /** Some permissions were refused. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        onPermissionsResult(context, new ArrayList<String>(), deniedPermissions);
    }

    /**
     * Some permissions were refused for good before this request. Returns true when the listener
     * handled it itself; false lets PermissionsActivity offer the settings page.
     */
    public boolean onBlocked(Context context, ArrayList<String> blockedPermissions) {
        PermissionRequester.log();
        return false;
    }

    /** The user has just refused some permissions for good with this request. */
    public void onJustBlocked(Context context, ArrayList<String> justBlockedPermissions,
                              ArrayList<String> deniedPermissions) {
        onDenied(context, deniedPermissions);
    }

    /** Tells the user that the flow cannot go on without the denied permissions. */
    public void showPermissionDeniedDialog(Context context, ArrayList<String> deniedPermissions) {
        PermissionRequester.log();
    }

    /** Whether the system would explain any of the permissions to the user before asking again. */
    public boolean shouldShowRationale(Context context, ArrayList<String> requiredPermissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)) {
            return false;
        }
        for (String permission : requiredPermissions) {
            if (((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Sorts a result: nothing denied goes on with the flow, else the denial is shown. */
    public void onPermissionsResult(Context context, ArrayList<String> permittedPermission,
                                    ArrayList<String> deniedPermission) {
        if (deniedPermission == null || deniedPermission.isEmpty()) {
            onGranted();
        } else {
            showPermissionDeniedDialog(context, deniedPermission);
        }
    }
}

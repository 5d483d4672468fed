/*
 * Runs a runtime permission request inside its own activity and reports the outcome to the static
 * callback. onCreate reads the permissions, options and rationale extras and sorts the ungranted
 * permissions by whether a rationale may be shown. It then either shows a rationale dialog or
 * requests them. onRequestPermissionsResult sorts the answers into granted, denied, newly blocked
 * or blocked, and may offer the app settings screen; returning from that screen re-runs the check.
 * finish() clears the static callback, so each reporting path copies it to a local, finishes, and
 * then calls it.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionsActivity extends Activity {
    static PermissionListener callback;
    private ArrayList<String> requestedPermissions;
    private PermissionRequester.PermissionOptions options;
    /**
     * Holds the ungranted permissions from onCreate; it is later cleared and refilled with the
     * permissions the result denied, and notifyDenied reports whatever it holds at that moment.
     */
    ArrayList<String> missingPermissions;
    /**
     * Ungranted permissions for which no rationale could be shown before asking; a permission that
     * is blocked after the request but is absent here counts as just blocked.
     */
    private ArrayList<String> permanentlyDenied;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent;
        ArrayList<String> rationales;
        String dialogContent;
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setFinishOnTouchOutside(false);
        intent = getIntent();

        // Without a permissions extra the activity finishes without calling any listener method.
        if (intent == null || !intent.hasExtra("permissions")) {
            finish();
            return;
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        requestedPermissions = (ArrayList) intent.getSerializableExtra("permissions");
        options = (PermissionRequester.PermissionOptions) intent.getSerializableExtra("options");

        if (options == null) {
            options = new PermissionRequester.PermissionOptions();
        }

        missingPermissions = new ArrayList<>();
        permanentlyDenied = new ArrayList<>();
        rationales = new ArrayList<>();

        for (String permission : requestedPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
                if (shouldShowRequestPermissionRationale(permission)) {
                    rationales.add(permission);
                } else {
                    permanentlyDenied.add(permission);
                }
            }
        }

        // Every permission is already granted, so success is reported without any system prompt.
        if (missingPermissions.isEmpty()) {
            notifyGranted();
            return;
        }

        dialogContent = intent.getStringExtra("rationale");

        // The rationale dialog appears only when some permission allows a rationale and the
        // rationale extra is non-empty. Its positive button requests every missing permission, not
        // only those with a rationale; the negative button or a cancel reports denial.
        if (!rationales.isEmpty() && !TextUtils.isEmpty(dialogContent)) {
            PermissionRequester.log();
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        requestPermissions(toArray(missingPermissions), 6937);
                    } else {
                        notifyDenied();
                    }
                }
            };

            new AlertDialog.Builder(this).setTitle(this.options.rationaleDialogTitle).setMessage(dialogContent).setPositiveButton("باشه", listener).setNegativeButton("بستن", listener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    notifyDenied();
                }
            }).create().show();
        } else {
            PermissionRequester.log();
            requestPermissions(toArray(missingPermissions), 6937);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> notGrantedPermissions;
        ArrayList<String> deniedPermissions = new ArrayList<>();
        ArrayList<String> justDeniedPermissions = new ArrayList<>();
        ArrayList<String> rationales;

        // An empty result, as when the request is interrupted, is treated as a denial.
        if (grantResults.length == 0) {
            notifyDenied();
            return;
        }

        missingPermissions.clear();

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }

        if (missingPermissions.size() == 0) {
            PermissionRequester.log();
            notifyGranted();
            return;
        }

        notGrantedPermissions = missingPermissions;
        rationales = new ArrayList<>();

        for (String permission : notGrantedPermissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                rationales.add(permission);
            } else {
                deniedPermissions.add(permission);
                if (!permanentlyDenied.contains(permission)) {
                    justDeniedPermissions.add(permission);
                }
            }
        }

        // For example, a permission that allowed a rationale in onCreate but is now denied with no
        // rationale lands here and goes to onJustBlocked, together with all the denied
        // permissions.
        if (justDeniedPermissions.size() > 0) {
            PermissionListener listener = callback;
            finish();
            if (listener != null) {
                listener.onJustBlocked(getApplicationContext(), justDeniedPermissions, missingPermissions);
            }
        } else if (rationales.size() > 0) {
            notifyDenied();
        } else {
            PermissionListener currentCallback = callback;
            // With no callback, or when onBlocked returns true, the activity just finishes and the
            // settings dialog is skipped.
            if (currentCallback == null || currentCallback.onBlocked(getApplicationContext(), deniedPermissions)) {
                finish();
                return;
            }
            if (!options.sendBlockedToSettings) {
                notifyDenied();
                return;
            }
            PermissionRequester.log();
            // The positive button opens this app's details screen with request code 6739, which
            // onActivityResult checks for; the negative button or a cancel reports denial.
            new android.app.AlertDialog.Builder(PermissionsActivity.this).setTitle(options.settingsDialogTitle).setMessage(options.settingsDialogMessage).setPositiveButton(options.settingsText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 6739);
                }
            }).setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    notifyDenied();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    notifyDenied();
                }
            }).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from settings re-runs the check with the original list, options and callback.
        // super.finish() is called directly, so the callback is not cleared here. Any other
        // request code also just finishes.
        if (requestCode == 6739 && callback != null) {
            PermissionRequester.check(this, toArray(requestedPermissions), options, callback);
        }

        super.finish();
    }

    /**
     * Copies the list in order; an empty list gives an empty array.
     */
    static String[] toArray(ArrayList<String> stringArrayList)
    {
        String[] result = new String[stringArrayList.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = stringArrayList.get(i);
        }
        return result;
    }

    @Override
    public void finish()
    {
        // Every path that finishes through this method drops the shared callback, which is why
        // callers read it first.
        callback = null;
        super.finish();
    }

    final void notifyDenied() {
        // The callback is captured before finish() nulls the field; the report uses
        // missingPermissions as it stands at that moment.
        PermissionListener currentCallback = callback;
        finish();
        if (currentCallback != null) {
            currentCallback.onDenied(getApplicationContext(), missingPermissions);
        }
    }

    private void notifyGranted()
    {
        PermissionListener currentCallback = callback;
        finish();
        if (currentCallback != null) {
            currentCallback.onGranted();
        }
    }
}

/*
 * Handles the outcome of the SDK's permission request. On denial, it records the state and shows a
 * dialog whose accept button opens the app's system settings page. On acceptance, it either starts
 * first-time wallet registration after checking the mobile number, or, if preferences mark the
 * user as registered, shows a wait message and requests the daily token. The mobile number and
 * email given at construction are used only for registration.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.lorredex.atipay.customer.sdk.R;
import com.lorredex.atipay.customer.sdk.core.data.request.RegisterWalletBean;
import com.lorredex.atipay.customer.sdk.core.exception.SdkException;

import java.util.ArrayList;

public final class PermissionHandler extends PermissionListener {

    private String mobileNumber;
    private String email;

    PermissionHandler(String mobileNumber, String email) {
        this.mobileNumber = mobileNumber;
        this.email = email;
    }

    @Override
    public final void showPermissionDeniedDialog(final Context context, ArrayList<String> deniedPermissions) {
        super.showPermissionDeniedDialog(context, deniedPermissions);
        // The state is set before the dialog shows, so the denial is recorded whatever the user
        // does with the dialog.
        AppState.state = FlowState.DENY_PERMISSION;

        // The dialog is built on AppState.context, while the settings screen is started from the
        // passed context.
        final MessageDialog dialog = new MessageDialog(AppState.context);
        //noinspection ConstantConditions
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.message = "\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc \u062f\u0627\u062f\u0647 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a. \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0631\u0627\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0644\u0648\u062a\u0648\u062b \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc \u062f\u0627\u0631\u062f. \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631\u0633\u062a\u0631\u0633\u06cc \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc \u0631\u0627 \u0645\u06cc \u062f\u0647\u06cc\u062f\u061f";

        dialog.acceptClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens the system details page for this package, where the user can grant the
                // permission by hand.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            }
        };
        dialog.show();
    }

    @Override
    public final boolean shouldShowRationale(Context context, ArrayList<String> requiredPermissions) {
        // Both of these overrides only delegate to PermissionListener.
        return super.shouldShowRationale(context, requiredPermissions);
    }

    @Override
    public final void onPermissionsResult(Context context,
                                          ArrayList<String> permittedPermission,
                                          ArrayList<String> deniedPermission) {
        super.onPermissionsResult(context, permittedPermission, deniedPermission);
    }

    @Override
    public final void onAccept() throws SdkException {
        AppState.state = FlowState.ACCEPT_PERMISSION;

        // An absent key counts as not registered, which sends the flow into registration.
        boolean registered = AppState.preferences.getBoolean("registered", false);
        if (!registered) {
            // check its pattern
            if (mobileNumber == null
                    || !mobileNumber.startsWith("9")
                    || mobileNumber.length() != 10) {
                // Reached when the number is null, does not start with 9, or is not exactly 10
                // characters; only these checks are made. For example, "9000000000" passes but
                // "09000000000" fails. The state stays ACCEPT_PERMISSION.
                MainActivity.uiCallback.showMessage(AppState.context.getString(R.string.mobile_number_format_exception));
                return;
            }

            MainActivity.uiCallback.showMessage(AppState.context.getString(R.string.register_for_first_time), true);

            // Names are sent as two spaces, and the OS and device fields come from Build.
            RegisterWalletBean registerWalletBean = RegisterWalletBean.builder()
                    .firstName("  ")
                    .lastName("  ")
                    .email(email)
                    .mobileNo(mobileNumber)
                    .os("Android")
                    .osVersion(Build.VERSION.RELEASE)
                    .deviceModel(Build.MODEL)
                    .deviceManufacturer(Build.MANUFACTURER)
                    .build();
            AppState.state = FlowState.REGISTER_USER;
            // Values are copied field by field into the request parameters, which also set a fixed
            // app URL scheme.
            RegisterWalletRequestParameters p = new RegisterWalletRequestParameters();
            p.firstName = registerWalletBean.getFirstName();
            p.lastName = registerWalletBean.getLastName();
            p.email = registerWalletBean.getEmail();
            p.mobileNo = registerWalletBean.getMobileNo();
            p.appUrlScheme = "kkw";
            p.os = registerWalletBean.getOs();
            p.osVersion = registerWalletBean.getOsVersion();
            p.deviceModel = registerWalletBean.getDeviceModel();
            p.deviceManufacturer = registerWalletBean.getDeviceManufacturer();
            // Registration continues in RegisterKeyTask, which is given the Android keystore
            // provider name and these parameters.
            new KeyStoreHelper.RegisterKeyTask("AndroidKeyStore", p).execute();
            return;
        }
        // Already registered: registration is skipped and the flow goes straight to requesting the
        // daily token.
        MainActivity.uiCallback.showMessage(AppState.context.getString(R.string.please_wait), true);
        RequestDispatcher.requestDailyToken();
    }

}

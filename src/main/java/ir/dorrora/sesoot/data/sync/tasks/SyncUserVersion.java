/*
 * Tells the auth service which app version this install runs, but only when the version differs
 * from the last one synced. Versions are compared as "code;name" strings. Once the server confirms
 * the update, the current string is saved, so the next run with the same build returns before any
 * request.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import android.text.TextUtils;
import android.util.Log;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.update.version.RequestUpdateVersion;
import ir.dorrora.sesoot.data.remote.model.auth.update.version.ResponseUpdateVersion;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.utils.PackageUtils;

public class SyncUserVersion implements Runnable {

    @Override
    public void run() {
        Log.d("sync", "run: sync using version");
        String lastSavedVersion = AppDataManager.getInstance().getLastSyncedAppVersion();
        String currentVersion = PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName();
        // An empty saved version also returns early, so a request goes out only once some version
        // has been stored. For example, saved "41;1.3" against current "42;1.4" sends a request,
        // while "42;1.4" against itself does not.
        if (TextUtils.isEmpty(lastSavedVersion) || TextUtils.isEmpty(currentVersion) || lastSavedVersion.equals(currentVersion))
            return;

        RequestUpdateVersion requestUpdateVersion = new RequestUpdateVersion();
        requestUpdateVersion.setInstanceId(AppDataManager.getInstance().getGuid());
        // Code and name go to the server as separate fields, while the local comparison uses the
        // joined string.
        requestUpdateVersion.setCurrentAppVersionCode(PackageUtils.getVersionCode());
        requestUpdateVersion.setCurrentAppVersionName(PackageUtils.getVersionName());

        Log.d("sync", "run: sync using version : made request");

        AuthService.getInstance().updateCurrentUsingVersion(requestUpdateVersion, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleVersionResponse((ResponseUpdateVersion) response);
            }

            @Override
            public void onError(String error) {
                //we just log this error
                Log.d("sync", "run: sync using version : onerror " + error);
            }

            @Override
            public boolean isCallCanceled() {
                return false;
            }

            public void handleVersionResponse(ResponseUpdateVersion response) {
                Log.d("sync", "run: sync using version : onsuccess");
                if (response == null)
                    return;
                if (response.getData() == null)
                    return;
                if (!response.getData().isUpdateResult())
                    return;

                // Built the same way as currentVersion, so the saved value matches what the next
                // run compares against.
                String updatedVersion = PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName();
                AppDataManager.getInstance().saveLastSyncedAppVersion(updatedVersion);
            }
        });
    }
}

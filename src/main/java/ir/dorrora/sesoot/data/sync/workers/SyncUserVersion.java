/*
 * Tells the auth service which app version this install now runs, but only once the version has
 * changed since the last confirmed sync. doWork compares the stored last-synced version with the
 * current "code;name" string. When they differ, it sends the code and name through an asynchronous
 * call. onSuccess hands the response to handleVersionResponse, which stores the current version as
 * synced once the server confirms it. The next run then finds the two equal and sends nothing.
 */
package ir.dorrora.sesoot.data.sync.workers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.update.version.RequestUpdateVersion;
import ir.dorrora.sesoot.data.remote.model.auth.update.version.ResponseUpdateVersion;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.utils.PackageUtils;

public class SyncUserVersion extends Worker {
    public SyncUserVersion(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("sync", "run: sync using version");
        String lastSyncedVersion = AppDataManager.getInstance().getLastSyncedAppVersion();
        String currentVersion = PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName();
        // An empty stored version also skips the request, so nothing is sent until a first value
        // has been stored elsewhere. For example, stored "41;1.3.0" against current "42;1.4.0"
        // does send an update.
        if (!TextUtils.isEmpty(lastSyncedVersion) && !TextUtils.isEmpty(currentVersion) && !lastSyncedVersion.equals(currentVersion)) {
            // do network call to update version

            RequestUpdateVersion requestUpdateVersion = new RequestUpdateVersion();
            requestUpdateVersion.setInstanceId(AppDataManager.getInstance().getGuid());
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
                    // Errors are only logged. The stored version stays unchanged, so a later run
                    // sends the update again.
                    Log.d("sync", "run: sync using version : onerror " + error);

                }

                @Override
                public boolean isCallCanceled() {
                    return false;
                }
            });
        }
        // the job finishes here without waiting for the network call
        return Result.success();
    }

    /**
     * Recomputes the version string rather than reusing the one compared in doWork. A response
     * that is null, has no data or reports no update result leaves the stored version as it was.
     */
    public void handleVersionResponse(ResponseUpdateVersion response) {
        Log.d("sync", "run: sync using version : onsuccess");
        if (response == null || response.getData() == null || !response.getData().isUpdateResult())
            return;
        String currentVersion = PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName();
        AppDataManager.getInstance().saveLastSyncedAppVersion(currentVersion);
    }
}

/*
 * Runs as a WorkManager job that asks the release-check service for the latest published release
 * and stores that release's version code on the device. It reads the stored instance id and builds
 * a request with that id, the device id and the current version as "code;name". It then calls the
 * service synchronously on the worker thread. A complete response saves the code and ends in
 * success. A missing id or an incomplete response ends in failure and writes nothing.
 */
package ir.dorrora.sesoot.data.sync.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.release.RequestReleaseCheck;
import ir.dorrora.sesoot.data.remote.model.release.ResponseReleaseCheck;
import ir.dorrora.sesoot.data.remote.service.ReleaseCheckService;
import ir.dorrora.sesoot.utils.DeviceUtils;
import ir.dorrora.sesoot.utils.PackageUtils;

public class CheckLastReleasedVersion extends Worker {
    public CheckLastReleasedVersion(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @NonNull
    @Override
    public Result doWork() {
        String instanceId = AppDataManager.getInstance().getGuid();
        // An id equal to the literal "NA" is treated like a missing one, so no request is sent.
        if (!TextUtils.isEmpty(instanceId) && !instanceId.equals("NA")) {
            RequestReleaseCheck requestReleaseCheck = new RequestReleaseCheck();
            requestReleaseCheck.setInstanceId(instanceId);
            requestReleaseCheck.setAndroidId(DeviceUtils.getDeviceUUID());
            // This is the same "code;name" string SyncUserVersion builds, e.g. code 42 with name
            // 1.4.0 gives "42;1.4.0".
            requestReleaseCheck.setCurrentVersion(PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName());
            requestReleaseCheck.setVulnerability("");
            ResponseReleaseCheck response = ReleaseCheckService.getInstance().getLastReleaseSynchronous(requestReleaseCheck);
            if (response != null && response.getData() != null && response.getData().getLastRelease() != null) {
                // A version code that is empty or holds a non-digit, such as "12a", is saved as 0
                // without parsing. A digit string too large for an int makes parseInt throw.
                int code = 0;
                String vc = response.getData().getLastRelease().getVersionCode();
                if (!TextUtils.isEmpty(vc) && TextUtils.isDigitsOnly(vc)) {
                    code = Integer.parseInt(vc);
                }
                AppDataManager.getInstance().saveLastCheckedVersionCode(code);
            } else {
                return Result.failure();
            }

        } else return Result.failure();

        return Result.success();
    }
}

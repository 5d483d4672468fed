/*
 * Asks the release server for the latest published version and stores its version code locally.
 * run needs a device guid. It then builds a request with the guid, a device id and the current
 * version as "code;name" and sends it. The success callback reads the release's version code,
 * converts it to an int and saves it.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import android.content.Context;
import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.release.RequestReleaseCheck;
import ir.dorrora.sesoot.data.remote.model.release.ResponseReleaseCheck;
import ir.dorrora.sesoot.data.remote.service.ReleaseCheckService;
import ir.dorrora.sesoot.utils.DeviceUtils;
import ir.dorrora.sesoot.utils.PackageUtils;

public class CheckLastReleasedVersion implements Runnable {

    private Context context;

    public CheckLastReleasedVersion(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String guid = AppDataManager.getInstance().getGuid();
        // With no usable guid the check is skipped and no request is sent.
        if (TextUtils.isEmpty(guid) || guid.equals("NA"))
            return;

        RequestReleaseCheck requestReleaseCheck = new RequestReleaseCheck();
        requestReleaseCheck.setInstanceId(guid);
        requestReleaseCheck.setAndroidId(DeviceUtils.getDeviceUUID());
        // Code and name are joined by a semicolon: for version code 42 and name "1.4.0" this sends
        // "42;1.4.0".
        requestReleaseCheck.setCurrentVersion(PackageUtils.getVersionCode() + ";" + PackageUtils.getVersionName());
        requestReleaseCheck.setVulnerability("");


        ReleaseCheckService.getInstance().getLastRelease(requestReleaseCheck, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleReleaseResponse((ResponseReleaseCheck) response);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public boolean isCallCanceled() {
                // The call is reported as cancelled when the task was built with a null context.
                return context == null;
            }

            public void handleReleaseResponse(ResponseReleaseCheck response) {
                if (response == null)
                    return;
                if (response.getData() == null)
                    return;
                if (response.getData().getLastRelease() == null)
                    return;

                String versionCodeString = response.getData().getLastRelease().getVersionCode();
                int versionCode = 0;
                // A missing or non-numeric code, such as "12b", leaves versionCode at 0, and that
                // 0 is still saved.
                if (!TextUtils.isEmpty(versionCodeString) && TextUtils.isDigitsOnly(versionCodeString))
                    versionCode = Integer.parseInt(versionCodeString);

                AppDataManager.getInstance().saveLastCheckedVersionCode(versionCode);
            }
        });
    }
}

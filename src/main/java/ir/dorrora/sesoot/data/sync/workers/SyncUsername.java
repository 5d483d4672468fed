/*
 * Refreshes the stored display name from the user's profile. Once the environment check and
 * activation pass, it reads the stored msisdn and requests the profile asynchronously. The
 * anonymous listener builds a name from the first and last names and stores it, falling back to
 * the msisdn when both are empty. doWork returns success as soon as the request is started.
 */
package ir.dorrora.sesoot.data.sync.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.profile.ResponseGetProfile;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;

public class SyncUsername extends Worker {

    public SyncUsername(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private boolean isEnvironmentReady() {
        return AppDataManager.getInstance().checkEnvironment();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Failed preconditions end the work as successful, so the job is not marked failed.
        if (!isEnvironmentReady() || !AppDataManager.getInstance().isUserActivated() ) return Result.success();

        // Read before the call so the listener can use it as the fallback name. The anonymous
        // class can capture it because it is never reassigned.
        String msisdn = AppDataManager.getInstance().getUserMsisdn();
        AuthService.getInstance().getUserProfile(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleProfileResponse((ResponseGetProfile) response);
            }

            // A plain method on the anonymous listener, called only from onSuccess.
            public void handleProfileResponse(ResponseGetProfile response) {
                if (response == null || response.getData() == null || response.getData().getProfile() == null || response.getData().getProfile().getUserProfile() == null)
                    return;
                // Built piece by piece: first name A and last name B give "A B", and a last name
                // alone gives " B" with a leading space. With neither, the name stays empty and
                // the msisdn is stored instead.
                String name = "";
                if (!TextUtils.isEmpty(response.getData().getProfile().getUserProfile().getFirstName()))
                    name += response.getData().getProfile().getUserProfile().getFirstName();
                if (!TextUtils.isEmpty(response.getData().getProfile().getUserProfile().getLastName()))
                    name += (" " + response.getData().getProfile().getUserProfile().getLastName());
                if (!TextUtils.isEmpty(name))
                    AppDataManager.getInstance().setUserName(name);
                else
                    AppDataManager.getInstance().setUserName(msisdn);
            }

            @Override
            public void onError(String error) {
                // on error, fall back to msisdn as user name when none is stored
                if (TextUtils.isEmpty(AppDataManager.getInstance().getUserName()))
                    AppDataManager.getInstance().setUserName(msisdn);
            }

            @Override
            public boolean isCallCanceled() {
                return false;
            }
        });

        return Result.success();
    }
}

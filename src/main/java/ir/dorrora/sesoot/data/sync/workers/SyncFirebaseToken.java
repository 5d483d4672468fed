/*
 * Sends the current Firebase messaging token to the auth service and records it as synced once the
 * server confirms it. The token is saved as the last known token before the request, so it stays
 * stored even when the update fails. Only a response whose data reports an update result marks it
 * as the last synced push token and gives success.
 */
package ir.dorrora.sesoot.data.sync.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.iid.FirebaseInstanceId;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.update.token.RequestUpdateToken;
import ir.dorrora.sesoot.data.remote.model.auth.update.token.ResponseUpdateToken;
import ir.dorrora.sesoot.data.remote.service.AuthService;

public class SyncFirebaseToken extends Worker {

    public SyncFirebaseToken(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // A null or empty token skips both saves and the request, and the work fails.
        if (!TextUtils.isEmpty(token)) {
            AppDataManager.getInstance().saveLastFirebaseToken(token);
            RequestUpdateToken requestUpdateToken = new RequestUpdateToken();
            requestUpdateToken.setInstanceId(AppDataManager.getInstance().getGuid());
            requestUpdateToken.setFcmToken(token);
            ResponseUpdateToken do_network_call = AuthService.getInstance().updatePushTokenSynchronous(requestUpdateToken);
            if (do_network_call != null && do_network_call.getData() != null && do_network_call.getData().isUpdateResult()) {
                AppDataManager.getInstance().saveLastSyncedPushToken(token);
                return Result.success();
            }
        }
        return Result.failure();
    }
}

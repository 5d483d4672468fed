/*
 * Reads the current Firebase messaging token, saves it locally and sends it with the device guid
 * to the auth service. Only a reply whose data reports a successful update marks the token as
 * synced. After a failed or rejected update, the saved token and the last synced token can
 * therefore differ. Request errors are logged to Crashlytics.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.update.token.RequestUpdateToken;
import ir.dorrora.sesoot.data.remote.model.auth.update.token.ResponseUpdateToken;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.service.AuthService;

public class SyncFirebaseToken implements Runnable {

    @Override
    public void run() {

        // fcmToken is final because the anonymous callback reads it later to record which token
        // was synced.
        final String fcmToken = FirebaseInstanceId.getInstance().getToken();

        // With no token yet, nothing is saved or sent.
        if (!TextUtils.isEmpty(fcmToken)) {
            //we store the token
            AppDataManager.getInstance().saveLastFirebaseToken(fcmToken);


            RequestUpdateToken updateToken = new RequestUpdateToken();
            updateToken.setInstanceId(AppDataManager.getInstance().getGuid());
            updateToken.setFcmToken(fcmToken);

            AuthService.getInstance().updatePushToken(updateToken, new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleTokenResponse((ResponseUpdateToken) response);
                }

                @Override
                public void onError(String error) {
                    //we log the error
                    Crashlytics.log(error);
                }

                public void handleTokenResponse(ResponseUpdateToken response) {
                    if (response == null)
                        return;
                    if (response.getData() == null)
                        return;
                    // A reply with data that reports no update leaves the last synced token as it
                    // was.
                    if (!response.getData().isUpdateResult())
                        return;

                    //we successfully synced this token
                    AppDataManager.getInstance().saveLastSyncedPushToken(fcmToken);
                }

                @Override
                public boolean isCallCanceled() {
                    return false;
                }
            });
        }
    }
}

/*
 * Handles a refreshed Firebase instance-id token. It stores the new token locally and, if the
 * token is non-empty, subscribes to a broadcast topic and sends the token with the stored guid to
 * the auth backend. The "last synced" token is saved only after the server confirms the update, so
 * the last saved token and the last synced token can differ until a sync succeeds. A failed
 * request stops the service.
 */
package ir.dorrora.sesoot.notify.service;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.update.token.RequestUpdateToken;
import ir.dorrora.sesoot.data.remote.model.auth.update.token.ResponseUpdateToken;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.utils.IntentUtils;

public class GetFirebaseTokenService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // This runs before the emptiness check, so a null or empty token also overwrites the
        // stored value.
        AppDataManager.getInstance().saveLastFirebaseToken(token);
        if (!TextUtils.isEmpty(token)) {
            registerPushToken(token);
        }
    }

    private void registerPushToken(final String fcmToken) {
        // The topic subscription is requested whether or not the server update below succeeds.
        IntentUtils.subscribeToFirebaseTopic("all_android_users");
        RequestUpdateToken requestUpdateToken = new RequestUpdateToken();
        requestUpdateToken.setInstanceId(AppDataManager.getInstance().getGuid());
        requestUpdateToken.setFcmToken(fcmToken);
        AuthService.getInstance().updatePushToken(requestUpdateToken, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseObject) {
                handleUpdateResponse((ResponseUpdateToken) responseObject);
            }

            @Override
            public void onError(String error) {
                // On error nothing is recorded as synced, so the stored last-synced token keeps
                // its older value.
                GetFirebaseTokenService.this.stopSelf();
            }

            @Override
            public boolean isCallCanceled() {
                // Returning false means the listener never asks for the call to be dropped.
                return false;
            }

            public void handleUpdateResponse(ResponseUpdateToken responseUpdateToken) {
                // A null response, or a false update result, leaves the last-synced token
                // unchanged.
                if (responseUpdateToken != null
                        && responseUpdateToken.getData().isUpdateResult()) {
                    AppDataManager.getInstance().saveLastSyncedPushToken(fcmToken);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

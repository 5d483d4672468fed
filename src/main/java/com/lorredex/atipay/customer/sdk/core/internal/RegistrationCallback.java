/*
 * Finishes client registration. On success it saves the application token and server public key
 * from the reply and marks the app as registered. It then asks the wallet service whether the
 * wallet is active, chaining to DailyTokenCallback. The token and key are stored under the same
 * key names that RequestDispatcher.sendRequest reads from AppState.preferences to build headers.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.lorredex.atipay.customer.sdk.R;

import java.util.Date;

final class RegistrationCallback implements ResultCallback {

    @Override
    public void onSuccess(final ResponseEnvelope response) {
        final InitParameters responseBean = (InitParameters) response.data.payload;

        new ActionTask().execute(new Lifecycle() {
            @Override
            public final void start() {
                new StringBuilder("sendRequest: ").append(new Date());
                // The key names applicationToken and serverPublicKey must stay in step with the
                // lookups in sendRequest.
                AppState.putPreference("applicationToken", responseBean.applicationToken);

                new StringBuilder("sendRequest: ").append(new Date());
                AppState.putPreference("serverPublicKey", responseBean.serverPublicKey);

                new StringBuilder("sendRequest: ").append(new Date());
                AppState.preferences.edit().putBoolean("registered", true).apply();

                new StringBuilder("sendRequest: ").append(new Date());
            }

            @Override
            public final void stop() {
                RequestConfig requestConfig = new RequestConfig();
                requestConfig.mode = PayloadFormat.FULL;
                requestConfig.group = "WalletService";
                requestConfig.method = "checkWalletActivationAndGetCreditState";

                // The state switches to CHECK_WALLET just before the check is sent.
                MainActivity.current.showMessage(AppState.context.getString(R.string.cliet_registeration_activation), true);
                AppState.state = FlowState.CHECK_WALLET;

                // The check sends no request body and expects an EmptyBean reply;
                // DailyTokenCallback then requests the daily token.
                RequestDispatcher.sendRequest(requestConfig, null, EmptyBean.class, new DailyTokenCallback());
            }
        });
    }

    @Override
    public void onFailure() {
        MainActivity.current.showMessage(AppState.context.getString(R.string.registration_failed_error));
    }
}

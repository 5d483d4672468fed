/*
 * Chains the wallet activation check to the next step: on success it requests the daily token, and
 * on failure it shows the registration-failed message.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.lorredex.atipay.customer.sdk.R;

final class DailyTokenCallback implements ResultCallback {
    @Override
    public void onSuccess(ResponseEnvelope response) {
        RequestDispatcher.requestDailyToken();
    }

    @Override
    public void onFailure() {
        MainActivity.current.showMessage(AppState.context.getString(R.string.registration_failed_error));
    }
}

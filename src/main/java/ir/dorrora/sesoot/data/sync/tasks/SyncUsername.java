/*
 * Keeps the locally stored user name in line with the profile on the server, falling back to the
 * phone number. It runs only when the environment check passes and the user is activated. The
 * profile is requested with a base device request, and the success callback builds a full name
 * from the first and last names. The msisdn is read before the request so both callbacks can use
 * it as the fallback.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.profile.ResponseGetProfile;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;

public class SyncUsername implements Runnable {

    private boolean isReady() {
        return AppDataManager.getInstance().checkEnvironment();
    }

    @Override
    public void run() {
        if (isReady() && AppDataManager.getInstance().isUserActivated()) {
            final String msisdn = AppDataManager.getInstance().getUserMsisdn();

            BaseRequest request = RequestFactory.newBaseDeviceRequest();

            AuthService.getInstance().getUserProfile(request, new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleProfileResponse((ResponseGetProfile) response);
                }

                @Override
                public void onError(String error) {
                    // On failure an existing name is kept; only an empty name is filled with the
                    // phone number.
                    if (TextUtils.isEmpty(AppDataManager.getInstance().getUserName())) {
                        AppDataManager.getInstance().setUserName(msisdn);
                    }
                }

                @Override
                public boolean isCallCanceled() {
                    return false;
                }

                public void handleProfileResponse(ResponseGetProfile response) {
                    // Any missing level of the response leaves the stored name untouched, unlike
                    // onError, which may write the msisdn.
                    if (response == null)
                        return;
                    if (response.getData() == null)
                        return;
                    if (response.getData().getProfile() == null)
                        return;
                    if (response.getData().getProfile().getUserProfile() == null)
                        return;

                    // The names are joined with a space: "First" and "Last" give "First Last", and
                    // a last name alone gives " Last" with its leading space. When both are empty
                    // the result is empty, and the msisdn is stored instead.
                    String fullName = "";
                    if (!TextUtils.isEmpty(response.getData().getProfile().getUserProfile().getFirstName())) {
                        fullName += response.getData().getProfile().getUserProfile().getFirstName();
                    }
                    if (!TextUtils.isEmpty(response.getData().getProfile().getUserProfile().getLastName())) {
                        fullName += " " + response.getData().getProfile().getUserProfile().getLastName();
                    }

                    if (!TextUtils.isEmpty(fullName)) {
                        AppDataManager.getInstance().setUserName(fullName);
                    } else {
                        AppDataManager.getInstance().setUserName(msisdn);
                    }

                }
            });
        }
    }
}

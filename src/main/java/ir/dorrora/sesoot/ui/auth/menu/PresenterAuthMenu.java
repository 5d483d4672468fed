/*
 * Drives the auth menu through one shared instance that holds the attached view. It fetches the
 * terms link and opens it, and it switches between the register and verify screens when other
 * presenters ask. Once verification succeeds, it fetches a session id, stores it and reports
 * success to the main presenter. Network replies arrive through listeners that treat the call as
 * cancelled once the view is gone. Detaching clears both the view and the shared instance, so
 * every flag and time resets with the next getInstance.
 */
package ir.dorrora.sesoot.ui.auth.menu;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.termsofuse.ResponseTermsOfUse;
import ir.dorrora.sesoot.data.remote.model.auth.token.ResponseGetToken;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class PresenterAuthMenu implements AuthMenuContract.PresenterContract {
    private AuthMenuContract.ViewContract view;
    private static PresenterAuthMenu instance;

    /**
     * Zero until set; like the other fields, it lives only as long as this instance.
     */
    private long lastSmsRequestTime = 0;

    //Make sure, returning again towards this fragment does not cause to request sessionId again
    private boolean sessionIdRequested = false;
    private boolean lastPermissionRequestDenied = false;


    /**
     * Private constructor for singleton purpose
     */
    private PresenterAuthMenu() {
    }


    /**
     * Singleton getter, which always returns singe instance of current class
     *
     * @return {@link PresenterAuthMenu}
     */
    public static PresenterAuthMenu getInstance() {
        // Created on the first call, and again after detachView has cleared it.
        if (instance == null) {
            instance = new PresenterAuthMenu();
        }
        return instance;
    }


    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        view = (AuthMenuContract.ViewContract) baseView;
        // Every attach starts on the register screen.
        view.navigateToRegister();
    }

    @Override
    public void onShowTermsOfUseClick() {
        view.showLoadingGettingTerms();

        AuthService.getInstance().getTermsOfUse(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                ResponseTermsOfUse response = (ResponseTermsOfUse) data;
                handleTermsResponse(response);
            }

            void handleTermsResponse(ResponseTermsOfUse response) {
                view.hideLoading();

                // The link is used only when the response, its data and its rules are all present
                // and the link is non-empty. A null rules object and an empty link both end in the
                // same failure message.
                if (response != null
                        && response.getData() != null
                        && response.getData().getRules() != null) {

                    if (!TextUtils.isEmpty(response.getData().getRules().getLink()))
                        view.openTermsOfUsePage(response.getData().getRules().getLink());
                    else
                        view.showMessageGetTermsFailed();
                } else {
                    view.showMessageGetTermsFailed();
                }
            }

            @Override
            public void onError(String error) {
                view.hideLoading();
                view.showMessageGetTermsFailed();
            }

            @Override
            public boolean isCallCanceled() {
                // Once detachView has run, view is null and the call reports itself cancelled.
                return view == null;
            }
        });
    }

    @Override
    public void onShowRegisterClick() {
        view.navigateToRegister();
    }

    @Override
    public void onShowVerifyPageClick() {
        view.navigateToVerify();
        // Callers reach this after a sign-up reply or a tap on the verify link, so any loading the
        // menu view shows is hidden once the verify screen is in place.
        view.hideLoading();
    }

    @Override
    public void onVerificationSuccessful() {
        requestSessionId();
    }


    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }


    private void requestSessionId() {
        // The flag is set before the request goes out, so a second verification success while the
        // first call is pending does nothing. It is cleared only on failure, so a failed attempt
        // can be retried while a successful one is never repeated.
        if (!sessionIdRequested) {
            sessionIdRequested = true;
            view.showLoadingGetSessionId();

            AuthService.getInstance().getSessionId(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    ResponseGetToken response = (ResponseGetToken) data;
                    handleSessionIdResponse(response);
                }

                void handleSessionIdResponse(ResponseGetToken response) {
                    view.hideLoading();

                    // Each link of the chain is null-checked, and a reply with a token but an
                    // empty session id counts as a failure.
                    if (response != null && response.getData() != null && response.getData().getToken() != null
                            && !TextUtils.isEmpty(response.getData().getToken().getSessionId())) {

                        AppDataManager.getInstance().saveSessionId(response.getData().getToken().getSessionId());
                        view.showMessageSuccessfulSessionId();
                        // The session id is saved before the main presenter is told that auth
                        // succeeded.
                        PresenterAtlantis.getInstance().onAuthSuccessful();

                    } else {
                        sessionIdRequested = false;
                        if (view != null) view.showMessageGetSessionIdFailed();
                    }
                }

                @Override
                public void onError(String error) {
                    sessionIdRequested = false;
                    view.hideLoading();
                    view.showMessageGetSessionIdFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }

    /**
     * Plain accessors for the SMS time and the permission flag; the values are lost when
     * detachView drops the instance.
     */
    public void setLastSMSRequestTime(long time) {
        lastSmsRequestTime = time;
    }

    public long getTimeOfLastSmsSending() {
        return lastSmsRequestTime;
    }

    public boolean isLastPermissionRequestDenied() {
        return lastPermissionRequestDenied;
    }

    public void setLastPermissionRequestDenied(boolean isDenied) {
        lastPermissionRequestDenied = isDenied;
    }


    @Override
    public void detachView() {
        view = null;
        instance = null;
    }
}

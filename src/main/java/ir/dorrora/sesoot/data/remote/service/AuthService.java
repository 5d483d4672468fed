/*
 * Singleton front end for the authentication and user endpoints: the constructor builds a Retrofit
 * proxy of AuthApi from UncacheableApiClient, keyed with the native token from BaseService. Each
 * public method turns a request body into a Call. Most enqueue that call with a
 * BaseResponseHandler wrapping the caller's listener, so results arrive asynchronously. The two
 * Synchronous variants block instead and return the body or null.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.auth.profile.ResponseGetProfile;
import ir.dorrora.sesoot.data.remote.model.auth.signup.RequestSignUp;
import ir.dorrora.sesoot.data.remote.model.auth.signup.ResponseUserSignup;
import ir.dorrora.sesoot.data.remote.model.auth.termsofuse.ResponseTermsOfUse;
import ir.dorrora.sesoot.data.remote.model.auth.token.ResponseGetToken;
import ir.dorrora.sesoot.data.remote.model.auth.update.profile.RequestUpdateProfile;
import ir.dorrora.sesoot.data.remote.model.auth.update.profile.ResponseUpdateProfile;
import ir.dorrora.sesoot.data.remote.model.auth.update.token.RequestUpdateToken;
import ir.dorrora.sesoot.data.remote.model.auth.update.token.ResponseUpdateToken;
import ir.dorrora.sesoot.data.remote.model.auth.update.version.RequestUpdateVersion;
import ir.dorrora.sesoot.data.remote.model.auth.update.version.ResponseUpdateVersion;
import ir.dorrora.sesoot.data.remote.model.auth.verify.RequestVerifyCheck;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifyCheck;
import ir.dorrora.sesoot.data.remote.model.auth.verify.ResponseVerifySend;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AuthService extends BaseService {

    private static AuthService instance;

    /**
     * Static even though the service is a singleton; the constructor assigns it, so it stays null
     * until getInstance first creates the instance.
     */
    private static AuthApi api;

    /**
     * The token from the native getTokenRsa128 goes to UncacheableApiClient.getInstance, whose
     * Retrofit instance then generates the AuthApi implementation.
     */
    private AuthService() {
        api = UncacheableApiClient
                .getInstance(getTokenRsa128())
                .getRetrofit()
                .create(AuthApi.class);
    }

    /**
     * Creates the service on the first call and returns that same object afterwards.
     */
    public static AuthService getInstance() {
        if (instance == null) {
            instance = new AuthService();
        }
        return instance;
    }

    /**
     * Posts the request to v1/app/auth; the caller's listener receives the ResponseGetToken
     * through BaseResponseHandler.
     */
    public void getSessionId(BaseRequest baseRequest, OnResponseListener<ResponseGetToken> onResponseListener) {
        Call<ResponseGetToken> call = api.authenticate(baseRequest);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Takes the body built by RequestFactory.newSignupRequest and posts it to v1/user/signup.
     */
    public void registerUser(RequestSignUp requestSignUp, OnResponseListener<ResponseUserSignup> onResponseListener) {
        Call<ResponseUserSignup> call = api.signUp(requestSignUp);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Takes the body built by RequestFactory.newVerifyCheckRequest, which carries the code and the
     * instance id.
     */
    public void checkVerifyCode(RequestVerifyCheck requestVerifyCheck, OnResponseListener<ResponseVerifyCheck> onResponseListener) {
        Call<ResponseVerifyCheck> call = api.verifyCheck(requestVerifyCheck);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    public void updatePushToken(RequestUpdateToken requestUpdateToken, OnResponseListener<ResponseUpdateToken> onResponseListener) {
        Call<ResponseUpdateToken> call = api.updateToken(requestUpdateToken);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Runs the same call as updatePushToken, but on the calling thread, which blocks until the
     * server answers, so it belongs off the main thread. Retrofit's body() is null for a
     * non-success HTTP status, and a network failure is printed and returns null, so callers must
     * handle null in both cases.
     */
    public ResponseUpdateToken updatePushTokenSynchronous(RequestUpdateToken requestUpdateToken) {
        Call<ResponseUpdateToken> call = api.updateToken(requestUpdateToken);
        Response<ResponseUpdateToken> response = null;
        try {
            response = call.execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateCurrentUsingVersion(RequestUpdateVersion requestUpdateVersion, OnResponseListener<ResponseUpdateVersion> onResponseListener) {
        Call<ResponseUpdateVersion> call = api.updateVersion(requestUpdateVersion);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    public void getUserProfile(BaseRequest baseRequest, OnResponseListener<ResponseGetProfile> onResponseListener) {
        Call<ResponseGetProfile> call = api.fetchProfile(baseRequest);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Blocking twin of getUserProfile, with the same null rules as updatePushTokenSynchronous:
     * null on an unsuccessful status or on an IOException.
     */
    public ResponseGetProfile getUserProfileSynchronous(BaseRequest baseRequest) {
        Call<ResponseGetProfile> call = api.fetchProfile(baseRequest);
        Response<ResponseGetProfile> response = null;
        try {
            response = call.execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateUserProfile(RequestUpdateProfile requestUpdateProfile, OnResponseListener<ResponseUpdateProfile> onResponseListener) {
        Call<ResponseUpdateProfile> call = api.updateProfile(requestUpdateProfile);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Any BaseRequest works here; the endpoint is v1/user/verification/send.
     */
    public void sendVerificationCode(BaseRequest requestVerifySend, OnResponseListener<ResponseVerifySend> onResponseListener) {
        Call<ResponseVerifySend> call = api.sendVerification(requestVerifySend);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Takes no body; the call posts to v2/app/rules/get with nothing attached.
     */
    public void getTermsOfUse(OnResponseListener<ResponseTermsOfUse> onResponseListener) {
        Call<ResponseTermsOfUse> call = api.fetchTermsOfUse();
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Delegates to the static UncacheableApiClient.cancelAllRequests, the same call BannerService
     * and BetService make.
     */
    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface AuthApi {

        @POST("v1/app/auth")
        Call<ResponseGetToken> authenticate(@Body BaseRequest userWallet);

        @POST("v1/user/signup")
        Call<ResponseUserSignup> signUp(@Body RequestSignUp requestSignUp);

        @POST("v1/user/verification/check")
        Call<ResponseVerifyCheck> verifyCheck(@Body RequestVerifyCheck requestVerifyCheck);

        @POST("v1/user/update/token")
        Call<ResponseUpdateToken> updateToken(@Body RequestUpdateToken requestUpdateToken);

        @POST("v1/user/update/version")
        Call<ResponseUpdateVersion> updateVersion(@Body RequestUpdateVersion requestUpdateVersion);

        @POST("v1/user/profile/get")
        Call<ResponseGetProfile> fetchProfile(@Body BaseRequest baseRequest);

        @POST("v1/user/update/profile")
        Call<ResponseUpdateProfile> updateProfile(@Body RequestUpdateProfile requestUpdateProfile);

        @POST("v1/user/verification/send")
        Call<ResponseVerifySend> sendVerification(@Body BaseRequest requestVerifySend);

        @POST("v2/app/rules/get")
        Call<ResponseTermsOfUse> fetchTermsOfUse();
    }
}

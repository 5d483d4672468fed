/*
 * Adapts a Retrofit callback to an OnResponseListener, reporting to the listener only while it is
 * non-null and not canceled. An HTTP 200 whose body code is 0 is passed to onSuccess. Code -110
 * starts a session refresh through AuthService, and any other body code is turned into text by
 * ApiErrorParser. When the refresh returns a non-empty session id, it is saved in AppDataManager
 * and a clone of the original call is enqueued with a new handler around the same listener. Every
 * refresh failure ends in the 504 message.
 */
package ir.dorrora.sesoot.data.remote.client.base;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.token.ResponseGetToken;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.service.AuthService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseResponseHandler<T extends BaseResponse> implements Callback<T> {

    private OnResponseListener<T> listener;

    /**
     * The listener may be null; every callback below checks it before reporting.
     */
    public BaseResponseHandler(OnResponseListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Call<T> call, Response<T> response) {
        if (listener != null && !listener.isCallCanceled()) {
            // Any status other than 200, including other 2xx codes, is reported with the 504
            // message rather than its own status.
            if (response.code() == 200) {
                if (response.body().getCode() == 0) {
                    listener.onSuccess(response.body());
                }else if(response.body().getCode() == -110){
                    // Session expired: fetch a new session id and retry the call
                    refreshSession(call);
                }else {
                    listener.onError(ApiErrorParser.getErrorMessage(response.body().getCode()));
                }
            } else {
                listener.onError(ApiErrorParser.getHttpErrorMessage(504));
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Connection errors and body conversion failures both arrive here and get the same 504
        // message.
        if (listener != null && !listener.isCallCanceled()) {
            listener.onError(ApiErrorParser.getHttpErrorMessage(504));
        }
    }

    /**
     * The refresh request carries only the instance id from AppDataManager.getGuid.
     */
    private void refreshSession(final Call<T> call){
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setInstanceId(AppDataManager.getInstance().getGuid());
        AuthService.getInstance().getSessionId(baseRequest, new OnResponseListener<ResponseGetToken>() {
            @Override
            public void onSuccess(ResponseGetToken response) {
                handleSessionResponse(response);
            }

            public void handleSessionResponse(ResponseGetToken response){
                if (response != null && response.getData() != null) {
                    if (response.getData().getToken() != null && !TextUtils.isEmpty(response.getData().getToken().getSessionId())) {
                        AppDataManager.getInstance().saveSessionId(response.getData().getToken().getSessionId());
                        // A Retrofit Call can run only once, so clone() makes a fresh copy of the
                        // same request for the retry; because the copy gets a new handler, another
                        // -110 would start another refresh.
                        call.clone().enqueue(new BaseResponseHandler<T>(listener));
                    }else {
                        if (listener != null && !listener.isCallCanceled()) {
                            listener.onError(ApiErrorParser.getHttpErrorMessage(504));
                        }
                    }
                }else {
                    if (listener != null && !listener.isCallCanceled()) {
                        listener.onError(ApiErrorParser.getHttpErrorMessage(504));
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (listener != null && !listener.isCallCanceled()) {
                    listener.onError(ApiErrorParser.getHttpErrorMessage(504));
                }
            }

            // The refresh counts as canceled only when the outer listener field is null; the outer
            // listener's own isCallCanceled is checked separately before it is told of errors.
            @Override
            public boolean isCallCanceled() {
                return listener == null;
            }
        });
    }
}

/*
 * Asks the server for release information by posting a RequestReleaseCheck to one endpoint. The
 * request can be made in two ways: enqueued, with the result going to a listener through
 * BaseResponseHandler, or executed inline, with the parsed body returned. Both go through a single
 * Retrofit proxy, built once from UncacheableApiClient with getTokenRsa128() when getInstance
 * first creates the instance.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.release.RequestReleaseCheck;
import ir.dorrora.sesoot.data.remote.model.release.ResponseReleaseCheck;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ReleaseCheckService extends BaseService {

    private ReleaseCheckApi api;
    private static ReleaseCheckService instance;

    private ReleaseCheckService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(ReleaseCheckApi.class);
    }

    public static ReleaseCheckService getInstance() {
        if (instance == null)
            instance = new ReleaseCheckService();
        return instance;
    }

    public void getLastRelease(RequestReleaseCheck requestReleaseCheck, OnResponseListener<ResponseReleaseCheck> listener) {
        Call<ResponseReleaseCheck> call = api.postRelease(requestReleaseCheck);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * Runs the call on the current thread and returns the parsed body. It returns null when the
     * HTTP status is not successful, because Retrofit leaves the body empty then. It also returns
     * null when an IOException occurs, which is caught and printed below.
     */
    public ResponseReleaseCheck getLastReleaseSynchronous(RequestReleaseCheck requestReleaseCheck) {
        Call<ResponseReleaseCheck> call = api.postRelease(requestReleaseCheck);
        try {
            Response<ResponseReleaseCheck> response = call.execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface ReleaseCheckApi {
        @POST("v1/app/release")
        Call<ResponseReleaseCheck> postRelease(@Body RequestReleaseCheck requestReleaseCheck);
    }

}

/*
 * Reads the user's scores and wallet balance from two POST endpoints, each available
 * asynchronously through a listener or synchronously as a returned body. All four methods build
 * fresh calls on a static Retrofit proxy, which the private constructor creates from
 * UncacheableApiClient and getTokenRsa128() when getInstance first runs. The asynchronous forms
 * wrap the listener in BaseResponseHandler.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseScoreGet;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseWalletBalance;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class WalletService extends BaseService {

    /**
     * Static, but assigned in the instance constructor, so it holds a value only after getInstance
     * has built the service.
     */
    private static WalletApi api;
    private static WalletService instance;

    private WalletService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(WalletApi.class);
    }

    public static WalletService getInstance() {
        if (instance == null)
            instance = new WalletService();
        return instance;
    }

    public void getUserScores(BaseRequest baseRequest, OnResponseListener<ResponseScoreGet> listener) {
        Call<ResponseScoreGet> call = api.postScores(baseRequest);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    public void getWalletBalance(BaseRequest baseRequest, OnResponseListener<ResponseWalletBalance> listener) {
        Call<ResponseWalletBalance> call = api.postBalance(baseRequest);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * Blocks the caller until the response arrives. It returns null both for a non-successful HTTP
     * status, where Retrofit gives no body, and for an IOException.
     */
    public ResponseScoreGet getUserScoresSynchronous(BaseRequest baseRequest) {
        Call<ResponseScoreGet> call = api.postScores(baseRequest);
        try {
            Response<ResponseScoreGet> response = call.execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overloads the two-argument getWalletBalance: the form with only a request blocks and returns
     * the body, while the form with a listener enqueues. It returns null on an unsuccessful status
     * or an IOException.
     */
    public ResponseWalletBalance getWalletBalance(BaseRequest baseRequest) {
        Call<ResponseWalletBalance> call = api.postBalance(baseRequest);
        try {
            Response<ResponseWalletBalance> response = call.execute();
            return response.body();
        } catch (IOException e) {
            // The exception is printed and swallowed, so the caller learns of the failure only
            // through the null return.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface WalletApi {
        @POST("v1/Promotion/get")
        Call<ResponseScoreGet> postScores(@Body BaseRequest baseRequest);

        @POST("v1/Wallet/balance")
        Call<ResponseWalletBalance> postBalance(@Body BaseRequest baseRequest);
    }

}

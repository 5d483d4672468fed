/*
 * Fetches a SIM balance by posting a RequestSimBalance and hands the result to a listener through
 * BaseResponseHandler. A lazily created single instance builds the Retrofit proxy from
 * UncacheableApiClient and getTokenRsa128(), and every request reuses that proxy.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.simbalance.RequestSimBalance;
import ir.dorrora.sesoot.data.remote.model.simbalance.ResponseSimBalance;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SimBalanceService extends BaseService {

    /**
     * Static, yet assigned by the instance constructor. Its value is the proxy from whichever
     * construction ran last, so it is set only when getInstance creates an instance.
     */
    private static SimBalanceApi api;
    private static SimBalanceService instance;

    private SimBalanceService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(SimBalanceApi.class);
    }

    public static SimBalanceService getInstance() {
        if (instance == null)
            instance = new SimBalanceService();
        return instance;
    }

    /**
     * Creates a new Call on each invocation and returns without waiting for the response.
     */
    public void getSimBalance(RequestSimBalance requestSimBalance, OnResponseListener<ResponseSimBalance> listener) {
        Call<ResponseSimBalance> call = api.postSimBalance(requestSimBalance);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface SimBalanceApi {

        @POST("v1/charge/balance")
        Call<ResponseSimBalance> postSimBalance(@Body RequestSimBalance requestSimBalance);
    }

}

/*
 * Singleton that sends the supported-banks request through a Retrofit proxy built on
 * CacheableApiClient and hands the parsed ResponseGetSupportedBanks to the caller's listener
 * asynchronously.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.cacheable.CacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.transfer.ResponseGetSupportedBanks;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class BankCardService extends BaseService {

    private SupportedBanksApi api;

    private static BankCardService instance;

    private BankCardService() {
        // The proxy is built once, in the only constructor, from the client obtained with the
        // token from getTokenRsa128.
        api = CacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(SupportedBanksApi.class);
    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static BankCardService getInstance() {
        if (instance == null) {
            instance = new BankCardService();
        }
        return instance;
    }

    @Override
    public void cancelAllRequests() {
        CacheableApiClient.cancelAllRequests();
    }

    public void getSupportedBanks(BaseRequest request, OnResponseListener<ResponseGetSupportedBanks> listener) {
        // enqueue returns at once; BaseResponseHandler receives the Retrofit callback and passes
        // the outcome to listener.
        api.requestSupportedBanks(request)
                .enqueue(new BaseResponseHandler<>(listener));
    }

    private interface SupportedBanksApi {
        @POST("v1/supported/bank")
        Call<ResponseGetSupportedBanks> requestSupportedBanks(@Body BaseRequest requestParams);
    }
}

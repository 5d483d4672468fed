/*
 * Posts a BaseRequest to the last-transaction report endpoint and returns the
 * ResponseLastTransaction through BaseResponseHandler to an OnResponseListener. The Retrofit proxy
 * is created once, from the getTokenRsa128() token, when the lazily built singleton is first
 * requested.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.lasttransaction.ResponseLastTransaction;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class LastTransactionService extends BaseService {

    // region singleton
    private static LastTransactionService instance;
    /**
     * Field initializer runs inside the private constructor, so the token is read only on first
     * getInstance.
     */
    private LastTransactionApi api = UncacheableApiClient.getInstance(getTokenRsa128())
            .getRetrofit().create(LastTransactionApi.class);

    private LastTransactionService() {
    }

    public static LastTransactionService getInstance() {
        if (instance == null) {
            instance = new LastTransactionService();
        }
        return instance;
    }
    // endregion

    // region functions
    public void getLastTransactions(BaseRequest baseRequest, OnResponseListener<ResponseLastTransaction> listener) {
        // Asynchronous; the caller learns the outcome only through the listener.
        api.fetchLastTransactions(baseRequest).enqueue(new BaseResponseHandler<>(listener));
    }
    // endregion

    // region override
    @Override
    public void cancelAllRequests() {
        // Delegates to the static UncacheableApiClient cancel, which receives no reference to this
        // service or its calls.
        UncacheableApiClient.cancelAllRequests();
    }
    // endregion

    //region  Interfaces
    private interface LastTransactionApi {
        @POST("v1/report/lasttransaction")
        Call<ResponseLastTransaction> fetchLastTransactions(@Body BaseRequest baseRequest);
    }
    //endregion
}

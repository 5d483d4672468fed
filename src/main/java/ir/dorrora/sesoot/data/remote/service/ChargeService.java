/*
 * Fetches charge packages and the discounted charge list, and checks discount codes. It uses a
 * Retrofit proxy created from UncacheableApiClient with the getTokenRsa256() token. Each call is
 * enqueued asynchronously and its result is routed by BaseResponseHandler to the given
 * OnResponseListener. The class is a lazily created singleton whose proxy is fixed when it is
 * first built.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.charge.RequestCodeVerify;
import ir.dorrora.sesoot.data.remote.model.charge.ResponseChargeService;
import ir.dorrora.sesoot.data.remote.model.charge.ResponseCodeValidation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class ChargeService extends BaseService {

    // region singleton
    private static ChargeService instance;
    /**
     * Built once when the singleton is created, so the token value read here stays with this
     * proxy.
     */
    private ChargeApi api = UncacheableApiClient.getInstance(getTokenRsa256())
            .getRetrofit().create(ChargeApi.class);

    private ChargeService() {
    }

    public static ChargeService getInstance() {
        if (instance == null) {
            instance = new ChargeService();
        }
        return instance;
    }
    // endregion

    // region functions
    public void getChargePackages(OnResponseListener<ResponseChargeService> listener) {
        // Both package lookups are GET endpoints with no body; only checkDiscountCodeValidity
        // posts a request object.
        api.fetchChargePackages().enqueue(new BaseResponseHandler<>(listener));
    }

    public void getDiscountedChageList(OnResponseListener<ResponseChargeService> listener) {
        api.fetchDiscountedCharges().enqueue(new BaseResponseHandler<>(listener));
    }

    public void checkDiscountCodeValidity(RequestCodeVerify request, OnResponseListener<ResponseCodeValidation> listener) {
        // Returns immediately; the listener receives the ResponseCodeValidation, or an error, when
        // the call completes.
        api.checkDiscountCode(request).enqueue(new BaseResponseHandler<>(listener));
    }
    // endregion

    // region override
    @Override
    public void cancelAllRequests() {
        // Delegates to the static client-level cancel, which receives no reference to this
        // service's calls.
        UncacheableApiClient.cancelAllRequests();
    }
    // endregion

    //region ApiInterface Interface
    private interface ChargeApi {
        @GET("Charge/get")
        Call<ResponseChargeService> fetchChargePackages();

        @POST("Charge/DiscountCodeValidation")
        Call<ResponseCodeValidation> checkDiscountCode(@Body RequestCodeVerify request);

        @GET("Charge/Discount/get")
        Call<ResponseChargeService> fetchDiscountedCharges();
    }
    //endregion
}

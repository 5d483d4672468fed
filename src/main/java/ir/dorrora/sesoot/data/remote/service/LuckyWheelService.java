/*
 * Fetches the lucky-wheel award list by posting a BaseRequest through a Retrofit proxy created
 * from UncacheableApiClient with the getTokenRsa128() token. The result is passed through
 * BaseResponseHandler to an OnResponseListener. The class is a lazily created singleton.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.luckywheel.ResponseLuckyWheelAwards;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class LuckyWheelService extends BaseService {

    // region singleton
    private static LuckyWheelService instance;
    /**
     * Created once with the singleton, so this proxy keeps the token value read at that moment.
     */
    private LuckyWheelApi api = UncacheableApiClient.getInstance(getTokenRsa128())
            .getRetrofit().create(LuckyWheelApi.class);

    private LuckyWheelService() {
    }

    public static LuckyWheelService getInstance() {
        if (instance == null) {
            instance = new LuckyWheelService();
        }
        return instance;
    }
    // endregion

    // region functions
    public void getAwards(BaseRequest request, OnResponseListener<ResponseLuckyWheelAwards> listener) {
        // Returns immediately; the ResponseLuckyWheelAwards, or an error, arrives later through
        // the listener.
        api.fetchAwards(request).enqueue(new BaseResponseHandler<>(listener));
    }
    // endregion

    // region override
    @Override
    public void cancelAllRequests() {
        // Static client-level cancel that receives nothing identifying this service's calls.
        UncacheableApiClient.cancelAllRequests();
    }
    // endregion

    //region ApiInterface Interface
    private interface LuckyWheelApi {
        @POST("v2/app/spinner/get/new")
        Call<ResponseLuckyWheelAwards> fetchAwards(@Body BaseRequest request);
    }
    //endregion
}

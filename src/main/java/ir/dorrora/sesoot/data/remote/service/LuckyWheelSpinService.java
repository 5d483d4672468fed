/*
 * Requests a lucky-wheel spin result by posting a BaseRequest to its endpoint through a Retrofit
 * proxy created from UncacheableApiClient with the getTokenRsa128() token. The
 * ResponseLuckyWheelSpin reaches an OnResponseListener through BaseResponseHandler. The class is a
 * lazily created singleton, separate from the one that lists awards.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.luckywheel.ResponseLuckyWheelSpin;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class LuckyWheelSpinService extends BaseService {

    // region singleton
    private static LuckyWheelSpinService instance;
    /**
     * Built once in the singleton's constructor; the token read here stays with this proxy.
     */
    private LuckyWheelSpinApi api = UncacheableApiClient.getInstance(getTokenRsa128())
            .getRetrofit().create(LuckyWheelSpinApi.class);

    private LuckyWheelSpinService() {
    }

    public static LuckyWheelSpinService getInstance() {
        if (instance == null) {
            instance = new LuckyWheelSpinService();
        }
        return instance;
    }
    // endregion

    // region functions
    public void getAward(BaseRequest request, OnResponseListener<ResponseLuckyWheelSpin> listener) {
        // Asynchronous; each call enqueues a new request, so two quick calls produce two separate
        // posts.
        api.fetchAward(request).enqueue(new BaseResponseHandler<>(listener));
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
    private interface LuckyWheelSpinApi {
        @POST("v2/app/spinner/get/award/new")
        Call<ResponseLuckyWheelSpin> fetchAward(@Body BaseRequest request);
    }
    //endregion
}

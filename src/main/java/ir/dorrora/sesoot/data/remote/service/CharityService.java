/*
 * Posts a BaseRequest to the charity listing endpoint and passes the resulting ResponseCharityGet
 * to an OnResponseListener through BaseResponseHandler. The Retrofit proxy is created once, from
 * the getTokenRsa128() token, when the lazily built singleton is first requested.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class CharityService extends BaseService {

    // region singleton
    private static CharityService instance;
    private CharityApi api = UncacheableApiClient.getInstance(getTokenRsa128())
            .getRetrofit().create(CharityApi.class);

    private CharityService() {
    }

    public static CharityService getInstance() {
        if (instance == null) {
            instance = new CharityService();
        }
        return instance;
    }
    // endregion

    // region functions
    public void getCharityCenters(BaseRequest request, OnResponseListener<ResponseCharityGet> listener) {
        // Returns immediately; the listener is called later, when the enqueued call finishes or
        // fails.
        api.fetchCharityCenters(request).enqueue(new BaseResponseHandler<>(listener));
    }
    // endregion

    // region override
    @Override
    public void cancelAllRequests() {
        // Static client-level cancel; it receives nothing that identifies this service's calls.
        UncacheableApiClient.cancelAllRequests();
    }
    // endregion

    //region  Interfaces
    private interface CharityApi {
        @POST("v2/app/charity/get")
        Call<ResponseCharityGet> fetchCharityCenters(@Body BaseRequest request);
    }
    //endregion
}

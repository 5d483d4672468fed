/*
 * Singleton that fetches banner data: the constructor builds a BannerApi proxy from
 * UncacheableApiClient with the native token. getBannerInfo issues an asynchronous GET whose
 * result reaches the listener through BaseResponseHandler.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.banner.ResponseGetBanner;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;

import retrofit2.Call;
import retrofit2.http.GET;

public class BannerService extends BaseService {

    private static BannerService instance;

    private BannerApi api;

    /**
     * Unlike in AuthService, the proxy here is held in an instance field.
     */
    private BannerService() {
        api = UncacheableApiClient
                .getInstance(getTokenRsa128())
                .getRetrofit()
                .create(BannerApi.class);
    }

    public static BannerService getInstance() {
        if (instance == null) {
            instance = new BannerService();
        }
        return instance;
    }

    public void getBannerInfo(OnResponseListener<ResponseGetBanner> onResponseListener) {
        Call<ResponseGetBanner> call = api.fetchBanners();
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface BannerApi {

        /**
         * A GET with no body or parameters, so this request carries no instance id.
         */
        @GET("v1/banner/get")
        Call<ResponseGetBanner> fetchBanners();
    }
}

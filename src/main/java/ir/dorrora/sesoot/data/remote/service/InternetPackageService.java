/*
 * Fetches the list of internet packages with a single GET through a Retrofit proxy created from
 * UncacheableApiClient with the getTokenRsa256() token. The result goes to an OnResponseListener
 * through BaseResponseHandler. The class is a lazily created singleton.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;

import retrofit2.Call;
import retrofit2.http.GET;

public class InternetPackageService extends BaseService {

    // region singleton
    private static InternetPackageService instance;
    /**
     * Created once with the singleton, so the token read here is fixed for this proxy.
     */
    private InternetPackageApi api = UncacheableApiClient.getInstance(getTokenRsa256())
            .getRetrofit().create(InternetPackageApi.class);

    private InternetPackageService() {
    }

    public static InternetPackageService getInstance() {
        if (instance == null) {
            instance = new InternetPackageService();
        }
        return instance;
    }
    // endregion

    // region functions
    public void getInternetPackages(OnResponseListener<ResponseInternetPackage> listener) {
        // No request body is sent; the listener is called after the asynchronous call completes.
        api.fetchInternetPackages().enqueue(new BaseResponseHandler<>(listener));
    }
    // endregion

    // region override
    @Override
    public void cancelAllRequests() {
        // Delegates to the static client-level cancel, which receives nothing identifying this
        // service's calls.
        UncacheableApiClient.cancelAllRequests();
    }
    // endregion

    //region ApiInterface Interface
    private interface InternetPackageApi {
        @GET("Internet/get")
        Call<ResponseInternetPackage> fetchInternetPackages();
    }
    //endregion
}

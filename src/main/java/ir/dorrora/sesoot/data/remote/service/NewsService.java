/*
 * Sends a news request to the server over Retrofit and passes the outcome to a caller's listener.
 * A single lazily built instance holds a Retrofit proxy of the private NewsApi interface, made
 * from UncacheableApiClient with the value of getTokenRsa128(). getNews makes a new call on that
 * proxy for each request.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.news.RequestNewsGet;
import ir.dorrora.sesoot.data.remote.model.news.ResponseNews;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class NewsService extends BaseService {

    private ir.dorrora.sesoot.data.remote.service.NewsService.NewsApi api;
    private static ir.dorrora.sesoot.data.remote.service.NewsService instance;

    /**
     * Runs only through getInstance when no instance exists yet. getTokenRsa128() is read only
     * here, so the proxy stays bound to the client returned at that moment.
     */
    private NewsService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(ir.dorrora.sesoot.data.remote.service.NewsService.NewsApi.class);
    }

    public static ir.dorrora.sesoot.data.remote.service.NewsService getInstance() {
        if (instance == null)
            instance = new ir.dorrora.sesoot.data.remote.service.NewsService();
        return instance;
    }

    /**
     * A new Call is built on each invocation because a Retrofit Call can run only once. enqueue
     * returns immediately, and the result reaches the listener through the BaseResponseHandler.
     */
    public void getNews(RequestNewsGet requestNewsGet, OnResponseListener<ResponseNews> listener) {
        Call<ResponseNews> call = api.postNews(requestNewsGet);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface NewsApi {

        @POST("v1/news")
        Call<ResponseNews> postNews(@Body RequestNewsGet requestNewsGet);
    }


}

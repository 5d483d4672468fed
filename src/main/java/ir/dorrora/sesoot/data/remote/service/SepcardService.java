/*
 * Queries the server for card reports, category and province lists, cities and affiliate search
 * results, each through its own POST endpoint. Every query builds a fresh call on one shared
 * Retrofit proxy and enqueues it with a BaseResponseHandler that wraps the caller's listener. The
 * proxy is created once, in the private constructor, from UncacheableApiClient with
 * getTokenRsa128(). getUrl makes no request and returns a BaseService value.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.RequestGetCity;
import ir.dorrora.sesoot.data.remote.model.sepcard.RequestSearchAffiliates;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSearchAffiliates;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepCardReport;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepcardCatProvince;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SepcardService extends BaseService {

    private SepcardApi api;
    private static SepcardService instance;

    private SepcardService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(SepcardApi.class);
    }

    public static SepcardService getInstance() {
        if (instance == null)
            instance = new SepcardService();
        return instance;
    }

    /**
     * Takes a plain BaseRequest rather than a report-specific type, so any BaseRequest subclass is
     * serialized as the body.
     */
    public void getCardReports(BaseRequest requestSepCardReport, OnResponseListener<ResponseSepCardReport> listener) {
        Call<ResponseSepCardReport> call = api.postCardReports(requestSepCardReport);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * Despite the parameter name, this sends a plain BaseRequest to the category and province
     * endpoint, not to the affiliate search.
     */
    public void getCategoryAndProvinces(BaseRequest requestSearchAffiliates, OnResponseListener<ResponseSepcardCatProvince> listener) {
        Call<ResponseSepcardCatProvince> call = api.postCategoryAndProvinces(requestSearchAffiliates);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * The city list is the only query here that needs a dedicated request type, RequestGetCity.
     */
    public void getCities(RequestGetCity requestGetCity, OnResponseListener<ResponseGetCity> listener) {
        Call<ResponseGetCity> call = api.postCities(requestGetCity);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * Posts the search criteria to the place endpoint. Results arrive asynchronously at the
     * listener, so calling this twice in a row may deliver the responses in either order.
     */
    public void searchAffiliates(RequestSearchAffiliates requestSearchAffiliates, OnResponseListener<ResponseSearchAffiliates> listener) {
        Call<ResponseSearchAffiliates> call = api.postAffiliates(requestSearchAffiliates);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * Returns getEncSeed() from BaseService directly, with no network call and no change to the
     * value.
     */
    public String getUrl() {
        return getEncSeed();
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface SepcardApi {

        @POST("v2/app/sepcard/report/get")
        Call<ResponseSepCardReport> postCardReports(@Body BaseRequest requestSepCardSearchFilter);

        @POST("v2/app/sepcard/city/get")
        Call<ResponseGetCity> postCities(@Body RequestGetCity requestGetCity);

        @POST("v2/app/sepcard/place/get")
        Call<ResponseSearchAffiliates> postAffiliates(@Body RequestSearchAffiliates requestSearchAffiliates);

        @POST("v2/app/sepcard/catprovince/get")
        Call<ResponseSepcardCatProvince> postCategoryAndProvinces(@Body BaseRequest requestSearchAffiliates);
    }

}

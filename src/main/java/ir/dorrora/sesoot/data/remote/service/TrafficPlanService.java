/*
 * Fetches traffic plan data from three POST endpoints: available time slices, the user's plate
 * history and whether a receipt exists for today. Each public method posts a BaseRequest through
 * one shared Retrofit proxy and delivers the typed response to a listener via BaseResponseHandler.
 * That proxy is built once, when getInstance first constructs the service, from
 * UncacheableApiClient and getTokenRsa128().
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponsePlateHistory;
import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponseTodayReceiptCheck;
import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponseTrafficPlanTimeSlices;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TrafficPlanService extends BaseService {

    private TrafficPlanApi api;
    private static TrafficPlanService instance;

    private TrafficPlanService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(TrafficPlanApi.class);
    }

    public static TrafficPlanService getInstance() {
        if (instance == null)
            instance = new TrafficPlanService();
        return instance;
    }

    /**
     * The request is a plain BaseRequest; this endpoint needs nothing beyond the common fields.
     */
    public void getAvailableTrafficPlan(BaseRequest requestAvailableTrafficPlan, OnResponseListener<ResponseTrafficPlanTimeSlices> listener) {
        Call<ResponseTrafficPlanTimeSlices> call = api.postTimeSlices(requestAvailableTrafficPlan);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * Uses the mycars endpoint and returns the result as a ResponsePlateHistory.
     */
    public void getMyPlateHistory(BaseRequest baseRequest, OnResponseListener<ResponsePlateHistory> listener) {
        Call<ResponsePlateHistory> call = api.postPlateHistory(baseRequest);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * The answer to whether today's receipt exists comes back inside ResponseTodayReceiptCheck
     * through the listener, not as a return value.
     */
    public void hasReceiptForToday(BaseRequest baseRequest, OnResponseListener<ResponseTodayReceiptCheck> listener) {
        Call<ResponseTodayReceiptCheck> call = api.postReceiptCheck(baseRequest);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    /**
     * All three endpoints accept the same BaseRequest body and differ only in path and response
     * type.
     */
    private interface TrafficPlanApi {
        @POST("v1/traffic/timeslices")
        Call<ResponseTrafficPlanTimeSlices> postTimeSlices(@Body BaseRequest requestAvailableTrafficPlan);

        @POST("v1/traffic/mycars")
        Call<ResponsePlateHistory> postPlateHistory(@Body BaseRequest baseRequest);

        @POST("v1/traffic/receipt/check")
        Call<ResponseTodayReceiptCheck> postReceiptCheck(@Body BaseRequest baseRequest);
    }

}

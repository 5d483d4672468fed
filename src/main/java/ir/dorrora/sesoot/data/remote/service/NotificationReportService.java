/*
 * Reports delivery and engagement of notifications to the server over two POST endpoints. Each
 * report can be sent asynchronously, with the result going to a listener through
 * BaseResponseHandler, or synchronously, with the parsed body returned. All four methods share one
 * Retrofit proxy, built once in the private constructor from UncacheableApiClient and
 * getTokenRsa128().
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.notificationreport.RequestNotificationReport;
import ir.dorrora.sesoot.data.remote.model.notificationreport.ResponseNotificationReport;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class NotificationReportService extends BaseService {

    private NotificationReportApi api;
    private static NotificationReportService instance;

    private NotificationReportService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(NotificationReportApi.class);
    }

    public static NotificationReportService getInstance() {
        if (instance == null)
            instance = new NotificationReportService();
        return instance;
    }

    public void logDelivery(RequestNotificationReport requestNotificationReport, OnResponseListener<ResponseNotificationReport> listener) {
        Call<ResponseNotificationReport> call = api.postDelivery(requestNotificationReport);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * Blocks the calling thread until the server answers, so it must not run where blocking is
     * disallowed. A non-successful HTTP status gives a null body from Retrofit, and a network
     * failure also ends in null. Callers must therefore treat null as "not reported" and cannot
     * tell the two cases apart.
     */
    public ResponseNotificationReport logDeliverySynchronous(RequestNotificationReport requestNotificationReport) {
        Call<ResponseNotificationReport> call = api.postDelivery(requestNotificationReport);
        try {
            Response<ResponseNotificationReport> response = call.execute();
            return response.body();
        } catch (IOException e) {
            // The IOException is only printed and not rethrown; control falls through to the null
            // return below.
            e.printStackTrace();
        }
        return null;
    }

    public void logEngagement(RequestNotificationReport requestNotificationReport, OnResponseListener<ResponseNotificationReport> listener) {
        Call<ResponseNotificationReport> call = api.postEngagement(requestNotificationReport);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    /**
     * Same blocking and null rules as logDeliverySynchronous, but posts to the engagement
     * endpoint.
     */
    public ResponseNotificationReport logEngagementSynchronous(RequestNotificationReport requestNotificationReport) {
        Call<ResponseNotificationReport> call = api.postEngagement(requestNotificationReport);
        try {
            Response<ResponseNotificationReport> response = call.execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    /**
     * Both endpoints take the same request type and return the same response type, so one
     * RequestNotificationReport can be sent to either path.
     */
    private interface NotificationReportApi {
        @POST("v2/app/notify/report/delivery")
        Call<ResponseNotificationReport> postDelivery(@Body RequestNotificationReport requestNotificationReport);

        @POST("v2/app/notify/report/engage")
        Call<ResponseNotificationReport> postEngagement(@Body RequestNotificationReport requestNotificationReport);

    }

}

/*
 * Requests a report from the server by posting a RequestReport and passing the outcome to a
 * listener through BaseResponseHandler. The class also publishes string codes for report types.
 * Its single instance, created lazily by getInstance, keeps one Retrofit proxy made from
 * UncacheableApiClient with getTokenRsa128().
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.report.RequestReport;
import ir.dorrora.sesoot.data.remote.model.report.ResponseReportGet;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ReportService extends BaseService {

    /**
     * The type codes are strings, not ints, and are not contiguous: no "8" is defined, and the
     * last code is "110". Compare them by exact string value, never by numeric range.
     */
    public static final String TYPE_CHARGE = "1";
    public static final String TYPE_INTERNET = "2";
    public static final String TYPE_BILL = "3";
    public static final String TYPE_SOCIAL_BILL = "4";
    public static final String TYPE_TRAFFIC = "5";
    public static final String TYPE_MONEY_TRANSFER = "6";
    public static final String TYPE_CHARITY = "7";
    public static final String TYPE_INSURANCE = "9";
    public static final String TYPE_TAP30 = "10";
    public static final String TYPE_HELSA = "11";
    public static final String TYPE_BLUTH = "110";

    private ReportApi api;
    private static ReportService instance;

    private ReportService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(ReportApi.class);
    }

    public static ReportService getInstance() {
        if (instance == null)
            instance = new ReportService();
        return instance;
    }

    /**
     * Each call builds and enqueues a separate Retrofit call. The listener is reached only through
     * the BaseResponseHandler wrapper.
     */
    public void getReport(RequestReport requestReport, OnResponseListener<ResponseReportGet> listener) {
        Call<ResponseReportGet> call = api.postReport(requestReport);
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface ReportApi {

        @POST("v1/report")
        Call<ResponseReportGet> postReport(@Body RequestReport requestReport);
    }

}

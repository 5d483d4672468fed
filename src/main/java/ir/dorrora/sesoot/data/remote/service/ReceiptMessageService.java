/*
 * Fetches a receipt message from the server with a GET request that has no body or parameters. A
 * lazily created single instance keeps the Retrofit proxy built from UncacheableApiClient. Each
 * getMessage call enqueues a new call and delivers the result to the listener through
 * BaseResponseHandler.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.receipt.ResponseReceiptMessage;

import retrofit2.Call;
import retrofit2.http.GET;

public class ReceiptMessageService extends BaseService {

    private ReceiptMessageApi api;
    private static ReceiptMessageService instance;

    private ReceiptMessageService() {
        api = UncacheableApiClient.getInstance(getTokenRsa128()).getRetrofit().create(ReceiptMessageApi.class);
    }

    public static ReceiptMessageService getInstance() {
        if (instance == null)
            instance = new ReceiptMessageService();
        return instance;
    }

    /**
     * No request object is needed; everything the server uses must come from the client's own
     * setup.
     */
    public void getMessage(OnResponseListener<ResponseReceiptMessage> listener) {
        Call<ResponseReceiptMessage> call = api.fetchMessage();
        call.enqueue(new BaseResponseHandler<>(listener));
    }

    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    private interface ReceiptMessageApi {
        @GET("v2/app/get/receipt/message")
        Call<ResponseReceiptMessage> fetchMessage();
    }

}

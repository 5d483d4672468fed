/*
 * Card-management calls go through a Retrofit proxy built once per singleton from
 * UncacheableApiClient with the getTokenRsa128() token. Most methods only enqueue the matching
 * endpoint and let BaseResponseHandler route the result to an OnResponseListener. Removing an
 * inbound card works differently: it posts to an address returned by getTokenHSM256() at call time
 * and handles the response itself. It reports through OnRemoveCardListener, whose isCallCanceled
 * can suppress the callbacks. cancelAllRequests delegates to the same static UncacheableApiClient
 * cancel that the other services here use.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.ApiErrorParser;
import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.RequestRemoveInboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseGetInboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.ResponseRemoveInboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.RequestAddOutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.RequestEditOutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.RequestRemoveOutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.ResponseGetOutboundCards;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class CardManagementService extends BaseService {

    // region singleton
    private static CardManagementService instance;
    /**
     * Initialized when the singleton is constructed, so getTokenRsa128() is read once and this
     * proxy keeps whatever client was returned for that value.
     */
    private CardManagementApi api = UncacheableApiClient.getInstance(getTokenRsa128())
            .getRetrofit().create(CardManagementApi.class);

    private CardManagementService() {
    }

    public static CardManagementService getInstance() {
        if (instance == null) {
            instance = new CardManagementService();
        }
        return instance;
    }
    //endregion

    //region functions
    public void getSupportedBanks(BaseRequest request, OnResponseListener<ResponseGetSupportedBanks> listener) {
        // enqueue is asynchronous, and BaseResponseHandler, not this class, decides how status
        // codes and errors map onto listener calls; the other OnResponseListener methods here
        // follow the same pattern.
        api.fetchSupportedBanks(request).enqueue(new BaseResponseHandler<>(listener));
    }

    public void getInboundCards(BaseRequest request, OnResponseListener<ResponseGetInboundCards> listener) {
        api.fetchInboundCards(request).enqueue(new BaseResponseHandler<>(listener));
    }

    public void removeInboundCard(RequestRemoveInboundCard request, final OnRemoveCardListener listener) {
        // The getTokenHSM256() value is bound to @Url, so it becomes the request address and
        // Retrofit resolves it against the client's base URL instead of a fixed path.
        api.removeInboundCard2(getTokenHSM256(), request).enqueue(new Callback<ResponseRemoveInboundCard>() {
            @Override
            public void onResponse(Call<ResponseRemoveInboundCard> call, Response<ResponseRemoveInboundCard> response) {
                // Checked before anything else, so a listener that reports isCallCanceled() true
                // gets neither success nor failure.
                if (listener == null || listener.isCallCanceled()) return;

                int statusCode = response.code();
                // Only exactly 200 counts as success; any other code, even 201, is turned into
                // text by ApiErrorParser. response.body() can be null if the server sent no
                // parsable body.
                if (statusCode == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(ApiErrorParser.getHttpErrorMessage(statusCode));
                }
            }

            @Override
            public void onFailure(Call<ResponseRemoveInboundCard> call, Throwable t) {
                if (listener == null || listener.isCallCanceled()) return;
                // Every transport or conversion failure is reported with the message
                // ApiErrorParser gives for 504, whatever the actual Throwable was.
                listener.onFailure(ApiErrorParser.getHttpErrorMessage(504));
            }
        });
    }

    public void getOutboundCards(BaseRequest request, OnResponseListener<ResponseGetOutboundCards> listener) {
        api.fetchOutboundCards(request).enqueue(new BaseResponseHandler<>(listener));
    }

    public void addOutboundCard(RequestAddOutboundCard request, OnResponseListener<ResponseGetOutboundCards> listener) {
        api.addOutboundCard2(request).enqueue(new BaseResponseHandler<>(listener));
    }

    public void editOutboundCard(RequestEditOutboundCard request, OnResponseListener<ResponseGetOutboundCards> listener) {
        api.editOutboundCard2(request).enqueue(new BaseResponseHandler<>(listener));
    }

    public void removeOutboundCard(RequestRemoveOutboundCard request, OnResponseListener<ResponseGetOutboundCards> listener) {
        api.removeOutboundCard2(request).enqueue(new BaseResponseHandler<>(listener));
    }
    // endregion

    //region ApiInterface Interface
    private interface CardManagementApi {
        /**
         * Paths are relative and resolve against the base URL of the UncacheableApiClient Retrofit
         * instance.
         */
        @POST("v1/supported/bank")
        Call<ResponseGetSupportedBanks> fetchSupportedBanks(@Body BaseRequest request);

        @POST("v2/moneytransfer/mycards/get")
        Call<ResponseGetInboundCards> fetchInboundCards(@Body BaseRequest request);

        @POST
        Call<ResponseRemoveInboundCard> removeInboundCard2(@Url String hashKey, @Body RequestRemoveInboundCard request);

        @POST("v2/app/card/destination/list")
        Call<ResponseGetOutboundCards> fetchOutboundCards(@Body BaseRequest request);

        /**
         * Add, edit and delete return the same ResponseGetOutboundCards type as the list call.
         */
        @POST("v2/app/card/destination/add")
        Call<ResponseGetOutboundCards> addOutboundCard2(@Body RequestAddOutboundCard request);

        @POST("v2/app/card/destination/edit")
        Call<ResponseGetOutboundCards> editOutboundCard2(@Body RequestEditOutboundCard request);

        @POST("v2/app/card/destination/delete")
        Call<ResponseGetOutboundCards> removeOutboundCard2(@Body RequestRemoveOutboundCard request);
    }
    //endregion

    // region override
    @Override
    public void cancelAllRequests() {
        // Static call that takes no reference to this service or its calls.
        UncacheableApiClient.cancelAllRequests();
    }
    // endregion

    // region Listeners
    public interface OnRemoveCardListener {
        /**
         * Callback contract for removeInboundCard; isCallCanceled is checked before every
         * delivery.
         */
        void onSuccess(ResponseRemoveInboundCard response);

        void onFailure(String message);

        boolean isCallCanceled();
    }
    // endregion
}

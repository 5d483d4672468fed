/*
 * Handles the invite-friends flow: fetching the user's own invite code, redeeming someone else's
 * code, and reading the invite status. All three post to endpoints of a Retrofit proxy created
 * from UncacheableApiClient with the getTokenRsa128() token. Results reach OnResponseListener
 * callers through BaseResponseHandler. The class also exposes a fixed URL for the invite rules
 * page, and it is a lazily created singleton.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.invitefriends.RequestRedeemInvite;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteCode;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteJoin;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteStatus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Invite Friends Service
 */
public class InviteService extends BaseService {

    // region singleton
    private static InviteService instance;
    /**
     * Built once when the singleton is created; later token changes do not rebuild it.
     */
    private InviteApi api = UncacheableApiClient.getInstance(getTokenRsa128())
            .getRetrofit().create(InviteApi.class);

    private InviteService() {
    }

    public static InviteService getInstance() {
        if (instance == null) {
            instance = new InviteService();
        }
        return instance;
    }
    // endregion

    // region fields
    public static String INVITE_GUIDE_URL = "https://app.example/Prediction/InviteRules.html?";
    // endregion

    // region functions
    public void getMyInviteCode(BaseRequest request, OnResponseListener<ResponseInviteCode> listener) {
        // Each invite method enqueues and returns at once; success and error handling is left to
        // BaseResponseHandler.
        api.fetchInviteCode(request).enqueue(new BaseResponseHandler<>(listener));
    }

    public void redeemInviteCode(RequestRedeemInvite request, OnResponseListener<ResponseInviteJoin> listener) {
        // Only redemption sends its own request type, RequestRedeemInvite; the other two send a
        // plain BaseRequest.
        api.redeemInvite(request).enqueue(new BaseResponseHandler<>(listener));
    }

    public void getMyInviteLeaderboard(BaseRequest request, OnResponseListener<ResponseInviteStatus> listener) {
        api.fetchInviteStatus(request).enqueue(new BaseResponseHandler<>(listener));
    }
    // endregion

    // region override
    @Override
    public void cancelAllRequests() {
        // Static client-level cancel, not limited to invite calls by anything passed here.
        UncacheableApiClient.cancelAllRequests();
    }
    // endregion

    //region ApiInterface Interface
    private interface InviteApi {
        @POST("v2/app/invite/mycode")
        Call<ResponseInviteCode> fetchInviteCode(@Body BaseRequest request);

        @POST("v2/app/invite/join")
        Call<ResponseInviteJoin> redeemInvite(@Body RequestRedeemInvite request);

        @POST("v2/app/invite/status")
        Call<ResponseInviteStatus> fetchInviteStatus(@Body BaseRequest request);
    }
    //endregion
}

/*
 * Singleton front end for the league betting endpoints under v2/gandalf: the constructor builds a
 * BetApi proxy through UncacheableApiClient with the native token. Each public method posts one
 * request body and enqueues it with a BaseResponseHandler around the caller's listener. The bodies
 * come from RequestFactory: newBaseDeviceRequest for leagues and rules, and the builders that add
 * league, week and game ids for the rest, so each call sends the instance id plus whatever ids its
 * builder set.
 */
package ir.dorrora.sesoot.data.remote.service;

import ir.dorrora.sesoot.data.remote.client.base.BaseResponseHandler;
import ir.dorrora.sesoot.data.remote.client.uncacheable.UncacheableApiClient;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.request.RequestGetGames;
import ir.dorrora.sesoot.data.remote.model.bet.request.RequestGetLeagueScore;
import ir.dorrora.sesoot.data.remote.model.bet.request.RequestGetWeeks;
import ir.dorrora.sesoot.data.remote.model.bet.request.RequestRegisterBet;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseBetRules;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseGetGames;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseGetLeagues;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseGetWeeks;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseLeagueScores;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseRegisterBet;
import ir.dorrora.sesoot.data.remote.model.news.RequestNewsGet;
import ir.dorrora.sesoot.data.remote.model.news.ResponseNews;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class BetService extends BaseService {

    private static BetService instance;

    private BetApi api;

    /**
     * Same construction as the other services: the native token goes into UncacheableApiClient,
     * then Retrofit creates the BetApi implementation.
     */
    private BetService() {
        api = UncacheableApiClient
                .getInstance(getTokenRsa128())
                .getRetrofit()
                .create(BetApi.class);
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static BetService getInstance() {
        if (instance == null) {
            instance = new BetService();
        }
        return instance;
    }

    /**
     * Expects a bare BaseRequest, such as one from newBaseDeviceRequest that carries only the
     * instance id.
     */
    public void getLeagues(BaseRequest baseRequest, OnResponseListener<ResponseGetLeagues> onResponseListener) {
        Call<ResponseGetLeagues> call = api.fetchLeagues(baseRequest);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Takes the body from newGetWeeksOfLeagueRequest, which carries the instance id and one league
     * id.
     */
    public void getWeeksOfLeague(RequestGetWeeks requestGetWeeks, OnResponseListener<ResponseGetWeeks> onResponseListener) {
        Call<ResponseGetWeeks> call = api.fetchWeeks(requestGetWeeks);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Takes the body from newGetGamesRequsest, which carries the league id, week id and instance
     * id.
     */
    public void getGamesOfWeek(RequestGetGames requestGetGames, OnResponseListener<ResponseGetGames> onResponseListener) {
        Call<ResponseGetGames> call = api.fetchGames(requestGetGames);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Takes the body from newRegisterBetRequest. The home and away scores go out as the strings
     * the caller gave, and the outcome reaches the listener as ResponseRegisterBet.
     */
    public void registerMyBet(RequestRegisterBet requestRegisterBet, OnResponseListener<ResponseRegisterBet> onResponseListener) {
        Call<ResponseRegisterBet> call = api.registerBet(requestRegisterBet);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Takes the body from newRequestGetLeagueScores, which carries a single league id.
     */
    public void getLeagueScores(RequestGetLeagueScore requestGetLeagueScore, OnResponseListener<ResponseLeagueScores> onResponseListener) {
        Call<ResponseLeagueScores> call = api.fetchLeagueScores(requestGetLeagueScore);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Takes the body from newRequestNewsGet, whose offset the factory has already turned into
     * text. It posts to the news path under v2/gandalf.
     */
    public void getBetNews(RequestNewsGet requestNewsGet, OnResponseListener<ResponseNews> onResponseListener) {
        Call<ResponseNews> call = api.fetchNews(requestNewsGet);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * Like getLeagues, it needs only the instance id.
     */
    public void getBetRules(BaseRequest baseRequest, OnResponseListener<ResponseBetRules> onResponseListener) {
        Call<ResponseBetRules> call = api.fetchBetRules(baseRequest);
        call.enqueue(new BaseResponseHandler<>(onResponseListener));
    }

    /**
     * The same static cancel that AuthService and BannerService call.
     */
    @Override
    public void cancelAllRequests() {
        UncacheableApiClient.cancelAllRequests();
    }

    /**
     * Every method here is a POST with a JSON body, resolved against the base URL of the Retrofit
     * instance the constructor used.
     */
    private interface BetApi {

        @POST("v2/gandalf/league/get")
        Call<ResponseGetLeagues> fetchLeagues(@Body BaseRequest baseRequest);

        @POST("v2/gandalf/week/get")
        Call<ResponseGetWeeks> fetchWeeks(@Body RequestGetWeeks requestGetWeeks);

        @POST("v2/gandalf/game/get")
        Call<ResponseGetGames> fetchGames(@Body RequestGetGames requestGetGames);

        @POST("v2/gandalf/game/bet")
        Call<ResponseRegisterBet> registerBet(@Body RequestRegisterBet requestRegisterBet);

        @POST("v2/gandalf/user/scores")
        Call<ResponseLeagueScores> fetchLeagueScores(@Body RequestGetLeagueScore requestGetLeagueScore);

        @POST("v2/gandalf/news/get")
        Call<ResponseNews> fetchNews(@Body RequestNewsGet requestNewsGet);

        @POST("v2/gandalf/rules/get")
        Call<ResponseBetRules> fetchBetRules(@Body BaseRequest baseRequest);
    }
}

/*
 * Serves the betting main menu's data (leagues, weeks, games, scores, news and rules) through a
 * read-through cache. Each public getter looks up apiCache by a service name plus the request's
 * JSON and answers from the cached JSON on a hit. On a miss it calls a fetch method, which shows a
 * view loading indicator, asks BetService, hides the indicator, stores the response JSON under the
 * same key and passes it on. Registering a bet goes straight to the service and, on success,
 * patches the cached games list; init must run before any getter, and release tears the shared
 * singleton down.
 */
package ir.dorrora.sesoot.ui.bet.mainmenu;

import android.text.TextUtils;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.client.cacheable.RemoteApiCache;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;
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
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.BetService;

import java.util.ArrayList;

public class BetDataManager {

    /**
     * Shared manager; release nulls it, so the next getInstance builds a fresh object that needs
     * init again.
     */
    private static BetDataManager instance;
    private RemoteApiCache apiCache;
    /**
     * Set by init and nulled by release. Fetch methods call it directly, so init must come first;
     * once it is null, pending fetches report themselves canceled.
     */
    private BetMainMenuContract.ViewContract view;

    /**
     * Lazily creates the manager on first use or after release. The returned object has no cache
     * and no view until init is called.
     */
    public static BetDataManager getInstance(){
        if(instance == null)
            instance = new BetDataManager();
        return instance;
    }

    /**
     * Every getter reads apiCache, so this must run before any of them, including after each
     * release.
     */
    public void init(BetMainMenuContract.ViewContract view){
        apiCache = RemoteApiCache.getInstance();
        this.view = view;
    }

    public void getLeagues(final BaseRequest request, final OnResponseListener<ResponseGetLeagues> listener){
        String serviceName = "get_leagues";
        // The cache key is the pair of service name and the request's JSON, so two requests with
        // equal serialized fields share one entry and answer each other's lookups.
        String fromCache = apiCache.get(serviceName, serializeRequest(request, BaseRequest.class));
        ResponseGetLeagues response;

        // An empty result or "NA" counts as a miss. Anything else is parsed as the response type
        // and handed to the listener synchronously, without any loading indicator.
        if(!TextUtils.isEmpty(fromCache) && !fromCache.equals("NA")) {
            //request is in the cache
            response = new Gson().fromJson(fromCache, ResponseGetLeagues.class);
            if(listener != null)
                listener.onSuccess(response);
        } else
            fetchLeagues(request, listener);
    }

    /**
     * Miss path: the loading indicator is shown before the service call, and every outcome below
     * hides it again.
     */
    private void fetchLeagues(final BaseRequest request, final OnResponseListener<ResponseGetLeagues> listener){
        view.showLoadingGetLeagues();

        // The listener is raw, so results arrive as Object and are cast to the expected response
        // type before use.
        BetService.getInstance().getLeagues(request, new OnResponseListener(){

          @Override
          public void onSuccess(Object result) {
            handleLeagues((ResponseGetLeagues) result);
          }

          public void handleLeagues(ResponseGetLeagues response) {
              // Any exception while hiding the indicator, caching or notifying is caught and
              // dropped, in which case the caller's listener gets neither onSuccess nor onError.
              try {
                  view.hideLoading();

                  // Must equal the name used in getLeagues, or later lookups never hit this entry.
                  String serviceName = "get_leagues";
                  //cache it as the response
                  apiCache.addToCache(serviceName, serializeRequest(request, BaseRequest.class),
                          serializeResponse(response, ResponseGetLeagues.class));

                  if (listener != null)
                      listener.onSuccess(response);
              } catch(Exception ignored){ }
          }

          // Nothing is cached on error, so the next getLeagues with the same request goes to the
          // service again.
          @Override
          public void onError(String message) {
              view.hideLoading();
              if(listener != null)
                  listener.onError(message);
          }

          // The call counts as canceled when there is no caller listener, the caller canceled, or
          // release has cleared the view.
          @Override
          public boolean isCallCanceled() {
              return listener == null || listener.isCallCanceled() || view == null;
          }
        });
    }

    /**
     * Same cache-then-fetch flow as getLeagues, keyed under "get_week".
     */
    public void getWeeks(final RequestGetWeeks request, final OnResponseListener<ResponseGetWeeks> listener){
        String serviceName = "get_week";
        String fromCache = apiCache.get(serviceName, serializeRequest(request, RequestGetWeeks.class));
        ResponseGetWeeks response;

        if(!TextUtils.isEmpty(fromCache) && !fromCache.equals("NA")) {
            //request is in the cache
            response = new Gson().fromJson(fromCache, ResponseGetWeeks.class);
            if(listener != null)
                listener.onSuccess(response);
        } else
            fetchWeeks(request, listener);
    }

    private void fetchWeeks(final RequestGetWeeks request, final OnResponseListener<ResponseGetWeeks> listener) {
        view.showLoadingGetWeeks();

        BetService.getInstance().getWeeksOfLeague(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleWeeks((ResponseGetWeeks) result);
            }

            // Unlike the leagues handler, there is no try block here, so an exception from the
            // view, the cache or the listener propagates out of onSuccess.
            public void handleWeeks(ResponseGetWeeks response) {
                view.hideLoading();

                String serviceName = "get_week";
                //cache it as the response
                apiCache.addToCache(serviceName, serializeRequest(request, RequestGetWeeks.class),
                        serializeResponse(response, ResponseGetWeeks.class));

                if (listener != null)
                    listener.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                if(listener != null)
                    listener.onError(message);
            }

            @Override
            public boolean isCallCanceled() {
                return listener == null || listener.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Same cache-then-fetch flow, keyed under "get_games"; saveGamesToCache writes to these same
     * entries.
     */
    public void getGames(final RequestGetGames request, final OnResponseListener<ResponseGetGames> listener){
        String serviceName = "get_games";
        String fromCache = apiCache.get(serviceName, serializeRequest(request, RequestGetGames.class));
        ResponseGetGames response;

        if(!TextUtils.isEmpty(fromCache) && !fromCache.equals("NA")) {
            //request is in the cache
            response = new Gson().fromJson(fromCache, ResponseGetGames.class);
            if(listener != null)
                listener.onSuccess(response);
        } else
            fetchGames(request, listener);
    }

    private void fetchGames(final RequestGetGames request, final OnResponseListener<ResponseGetGames> listener) {
        view.showLoadingGetGames();

        BetService.getInstance().getGamesOfWeek(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleGames((ResponseGetGames) result);
            }

            public void handleGames(ResponseGetGames response) {
                view.hideLoading();

                String serviceName = "get_games";
                //cache it as the response
                apiCache.addToCache(serviceName, serializeRequest(request, RequestGetGames.class),
                        serializeResponse(response, ResponseGetGames.class));

                if (listener != null)
                    listener.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                if(listener != null)
                    listener.onError(message);
            }

            @Override
            public boolean isCallCanceled() {
                return listener == null || listener.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Replaces the games inside an already cached get_games response so later getGames calls see
     * the updated list without a network trip.
     */
    private void saveGamesToCache(String leagueId, String weekId, ArrayList<Game> games){
        RequestGetGames request = new RequestGetGames();
        // The rebuilt request must serialize exactly like the one getGames was called with, since
        // only an identical JSON string finds the same entry.
        request.setInstanceId(AppDataManager.getInstance().getGuid());
        request.setWeekId(weekId);
        request.setLeagueId(leagueId);

        //read the cache
        String serviceName = "get_games";
        String fromCache = apiCache.get(serviceName, serializeRequest(request, RequestGetGames.class));
        // Only patches an existing entry: with no cached response there is nothing to merge into,
        // so nothing is stored.
        if(TextUtils.isEmpty(fromCache) || fromCache.equals("NA"))
            return;
        ResponseGetGames response = new Gson().fromJson(fromCache, ResponseGetGames.class);
        // Only the games list changes; every other field of the cached response is written back as
        // it was read.
        response.getData().setGames(games);

        //update the cache
        apiCache.addToCache(serviceName, serializeRequest(request, RequestGetGames.class),
                serializeResponse(response, ResponseGetGames.class));
    }

    /**
     * Same cache-then-fetch flow for league scores, keyed under "get_scores".
     */
    public void getScores(final RequestGetLeagueScore request, final OnResponseListener<ResponseLeagueScores> listener){
        String serviceName = "get_scores";
        String fromCache = apiCache.get(serviceName, serializeRequest(request, RequestGetLeagueScore.class));
        ResponseLeagueScores response;

        if(!TextUtils.isEmpty(fromCache) && !fromCache.equals("NA")) {
            //request is in the cache
            response = new Gson().fromJson(fromCache, ResponseLeagueScores.class);
            if(listener != null)
                listener.onSuccess(response);
        } else
            fetchScores(request, listener);
    }

    private void fetchScores(final RequestGetLeagueScore request, final OnResponseListener<ResponseLeagueScores> listener) {
        view.showLoadingGetScores();

        BetService.getInstance().getLeagueScores(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleScores((ResponseLeagueScores) result);
            }

            public void handleScores(ResponseLeagueScores response) {
                view.hideLoading();

                String serviceName = "get_scores";
                //cache it as the response
                apiCache.addToCache(serviceName, serializeRequest(request, RequestGetLeagueScore.class),
                        serializeResponse(response, ResponseLeagueScores.class));

                if (listener != null)
                    listener.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                if(listener != null)
                    listener.onError(message);
            }

            @Override
            public boolean isCallCanceled() {
                return listener == null || listener.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Same cache-then-fetch flow for news, keyed under "get_news".
     */
    public void getBetNews(final RequestNewsGet request, final OnResponseListener<ResponseNews> listener){
        String serviceName = "get_news";
        String fromCache = apiCache.get(serviceName, serializeRequest(request, RequestNewsGet.class));
        ResponseNews response;

        if(!TextUtils.isEmpty(fromCache) && !fromCache.equals("NA")) {
            //request is in the cache
            response = new Gson().fromJson(fromCache, ResponseNews.class);
            if(listener != null)
                listener.onSuccess(response);
        } else
            fetchBetNews(request, listener);
    }

    private void fetchBetNews(final RequestNewsGet request, final OnResponseListener<ResponseNews> listener) {
        view.showLoadingGetNews();

        BetService.getInstance().getBetNews(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleNews((ResponseNews) result);
            }

            public void handleNews(ResponseNews response) {
                view.hideLoading();

                String serviceName = "get_news";
                //cache it as the response
                apiCache.addToCache(serviceName, serializeRequest(request, RequestNewsGet.class),
                        serializeResponse(response, ResponseNews.class));

                if (listener != null)
                    listener.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                if(listener != null)
                    listener.onError(message);
            }

            @Override
            public boolean isCallCanceled() {
                return listener == null || listener.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Builds its own device request through RequestFactory rather than taking one from the caller,
     * so the rules entry is keyed by whatever that factory produces.
     */
    void getRules(final OnResponseListener<ResponseBetRules> listener) {
        final BaseRequest request = RequestFactory.newBaseDeviceRequest();

        String serviceName = "get_rules";
        String fromCache = apiCache.get(serviceName, serializeRequest(request, BaseRequest.class));
        ResponseBetRules response;

        if(!TextUtils.isEmpty(fromCache) && !fromCache.equals("NA")) {
            //request is in the cache
            response = new Gson().fromJson(fromCache, ResponseBetRules.class);
            if(listener != null)
                listener.onSuccess(response);
        } else
            fetchRules(request, listener);
    }

    /**
     * Shows the rules-specific loading state; hiding and caching follow the same steps as the
     * other fetches.
     */
    private void fetchRules(final BaseRequest request, final OnResponseListener<ResponseBetRules> listener) {
        view.showLoadingGetRules();

        BetService.getInstance().getBetRules(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleRules((ResponseBetRules) result);
            }

            public void handleRules(ResponseBetRules response) {
                view.hideLoading();

                String serviceName = "get_rules";
                //cache it as the response
                apiCache.addToCache(serviceName, serializeRequest(request, BaseRequest.class),
                        serializeResponse(response, ResponseBetRules.class));

                if (listener != null)
                    listener.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                if(listener != null)
                    listener.onError(message);
            }

            @Override
            public boolean isCallCanceled() {
                return listener == null || listener.isCallCanceled() ||  view == null;
            }
        });
    }

    /**
     * Never reads the cache and shows no loading indicator; the result goes straight from the
     * service to the listener.
     */
    public void registerMyBet(final RequestRegisterBet request, final OnResponseListener<ResponseRegisterBet> listener){
        BetService.getInstance().registerMyBet(request, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleRegisterBet((ResponseRegisterBet) result);
            }

            public void handleRegisterBet(ResponseRegisterBet response){
                // The caller is notified first; the cache patch below runs afterwards.
                if (listener != null)
                    listener.onSuccess(response);

                // The cached games are updated only when the bet was accepted and the response
                // carries a non-empty games list, for example one game's new data replaces the
                // week's cached list.
                if(apiCache != null && response != null && response.getData() != null
                        && response.getData().isBetOk()
                        && response.getData().getGames() != null
                        && response.getData().getGames().size() != 0){
                    saveGamesToCache(request.getLeagueId(), request.getWeekId(), response.getData().getGames());
                }
            }

            @Override
            public void onError(String message) {
                if(listener != null)
                    listener.onError(message);
            }

            @Override
            public boolean isCallCanceled() {
                // Cancellation here depends only on the listener, so a bet reply is still handled
                // after the view is released.
                return listener == null || listener.isCallCanceled();
            }
        });
    }

    /**
     * Clears the view first so pending fetches report canceled, then calls cleanCache and drops
     * every reference; the next getInstance returns a new manager that needs init.
     */
    void release(){
        view = null;
        apiCache.cleanCache();
        apiCache = null;
        instance = null;
    }

    /**
     * A new Gson is built per call; the JSON it yields is the cache key, so the field values of
     * equal requests must serialize identically.
     */
    private String serializeRequest(BaseRequest request, Class type) {
        return new Gson().toJson(request, type);
    }

    /**
     * Produces the JSON string stored as the cached value, which the getters later parse back with
     * the matching response class.
     */
    private String serializeResponse(BaseResponse result, Class type) {
        return new Gson().toJson(result, type);
    }
}

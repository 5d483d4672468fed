/*
 * Serves the bet menu's data requests (leagues, weeks, games, scores, news and rules) from a
 * shared response cache, and falls back to BetService on a miss. Each getter serializes its
 * request to JSON and looks that string up under a per-endpoint name. On a hit it decodes the
 * cached JSON and hands it to the callback at once; on a miss it calls the matching fetch method.
 * A fetch shows the view's loading state, and when the service answers it hides loading, stores
 * the serialized response under the same name and key, then passes the response on. Bet
 * registration skips the cache read but patches the cached games list afterward, and getInstance
 * plus init must run before any getter.
 */
package ir.dorrora.sesoot.ui.bet.menu;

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

/**
 * The view held here is called from service callbacks, so release nulls it and each fetch listener
 * treats a null view as a cancelled call.
 */
public class BetDataManager {

    //region Variables

    private static BetDataManager instance;

    /**
     * Set by init and read by every getter, so a getter called before init, or after release,
     * meets a null reference.
     */
    private RemoteApiCache apiCache;

    /**
     * The UI whose loading indicators are toggled; only the fetch paths use it, never cache hits
     * or bet registration.
     */
    private BetMenuContract.ViewContract view;

    //endregion

    //region Methods

    /**
     * Creates and returns an instance to this class
     *
     * @return instance to this class
     */
    public static BetDataManager getInstance() {
        // Lazily created on first call; after release clears it, the next call builds a fresh
        // manager that needs init again.
        if (instance == null) {
            instance = new BetDataManager();
        }
        return instance;
    }

    /**
     * Initiate this class
     *
     * @param view UI
     */
    public void init(BetMenuContract.ViewContract view) {
        this.apiCache = RemoteApiCache.getInstance();
        this.view = view;
    }

    /**
     * Get list of leagues
     *
     * @param request  Bet request object
     * @param callback Definition of called methods for response
     */
    public void getLeagues(BaseRequest request, OnResponseListener<ResponseGetLeagues> callback) {
        // The key pairs an endpoint name with the request's JSON, so two requests with equal
        // fields share one entry; a second getLeagues with the same request finds the JSON stored
        // by the first fetch and answers synchronously, with no loading indicator shown.
        String res = apiCache.get("get_leagues", serializeRequest(request, BaseRequest.class));
        // Both an empty result and the literal "NA" count as a miss and send the call to the
        // network.
        if (!TextUtils.isEmpty(res) && !res.equals("NA")) {
            ResponseGetLeagues response = new Gson().fromJson(res, ResponseGetLeagues.class);
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            fetchLeagues(request, callback);
        }
    }

    /**
     * Reached only on a cache miss; the loading indicator shown here is hidden on both the success
     * and the error path.
     */
    private void fetchLeagues(final BaseRequest request, final OnResponseListener<ResponseGetLeagues> callback) {
        view.showLoadingGetLeagues();
        BetService.getInstance().getLeagues(request, new OnResponseListener() {
            void handleLeagues(ResponseGetLeagues response) {
                // Any exception from hiding the loading, caching or the callback is reported to
                // the caller through onError.
                try {
                    view.hideLoading();
                    // Stored under the same name and request key that getLeagues reads, so the
                    // next identical request becomes a hit.
                    apiCache.addToCache("get_leagues", BetDataManager.this.serializeRequest(request, BaseRequest.class),
                            BetDataManager.this.serializeResponse(response, ResponseGetLeagues.class));
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The listener is raw, so the service result arrives as Object and is cast to the
                // expected response type here.
                ResponseGetLeagues response = (ResponseGetLeagues) data;
                handleLeagues(response);
            }

            @Override
            public void onError(String errorMessage) {
                // Nothing is cached on failure, so the next identical request tries the network
                // again.
                view.hideLoading();
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public boolean isCallCanceled() {
                // A missing or cancelled listener, or a released view, counts as cancelled.
                return callback == null || callback.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Get list of weeks of league
     *
     * @param request  Bet request object
     * @param callback Definition of called methods for response
     */
    public void getWeeks(RequestGetWeeks request, OnResponseListener<ResponseGetWeeks> callback) {
        // Same hit-or-fetch rule as getLeagues; the endpoint name keeps week lists apart from
        // other responses whose requests serialize alike.
        String res = apiCache.get("get_week", serializeRequest(request, RequestGetWeeks.class));      // get from api cache
        if (!TextUtils.isEmpty(res) && !res.equals("NA")) {
            ResponseGetWeeks response = new Gson().fromJson(res, ResponseGetWeeks.class);
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            fetchWeeks(request, callback);
        }
    }

    private void fetchWeeks(final RequestGetWeeks request, final OnResponseListener<ResponseGetWeeks> callback) {
        view.showLoadingGetWeeks();
        BetService.getInstance().getWeeksOfLeague(request, new OnResponseListener() {
            void handleWeeks(ResponseGetWeeks response) {
                // Unlike the league fetch, nothing here is wrapped in a try, so an exception from
                // hiding loading, caching or the callback propagates out of onSuccess.
                view.hideLoading();
                apiCache.addToCache("get_week", serializeRequest(request, RequestGetWeeks.class),
                        serializeResponse(response, ResponseGetWeeks.class)); // add to api cache
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onSuccess(Object data) {
                ResponseGetWeeks response = (ResponseGetWeeks) data;
                handleWeeks(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public boolean isCallCanceled() {
                return callback == null || callback.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Get list of games of week
     *
     * @param request  Bet request object
     * @param callback Definition of called methods for response
     */
    public void getGames(RequestGetGames request, OnResponseListener<ResponseGetGames> callback) {
        // This is the entry updateGamesCache rewrites after a successful bet, so a later call
        // returns the games sent back by registration.
        String res = apiCache.get("get_games", serializeRequest(request, RequestGetGames.class));
        if (!TextUtils.isEmpty(res) && !res.equals("NA")) {
            ResponseGetGames response = new Gson().fromJson(res, ResponseGetGames.class);
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            fetchGames(request, callback);
        }
    }

    private void fetchGames(final RequestGetGames request, final OnResponseListener<ResponseGetGames> callback) {
        view.showLoadingGetGames();
        BetService.getInstance().getGamesOfWeek(request, new OnResponseListener() {
            void handleGames(ResponseGetGames response) {
                view.hideLoading();
                apiCache.addToCache("get_games", serializeRequest(request, RequestGetGames.class),
                        serializeResponse(response, ResponseGetGames.class));
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onSuccess(Object data) {
                ResponseGetGames response = (ResponseGetGames) data;
                handleGames(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public boolean isCallCanceled() {
                return callback == null || callback.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Update games cache on new register games
     *
     * @param leagueId league ID
     * @param weekId   league week ID
     * @param games    list of games
     */
    private void updateGamesCache(String leagueId, String weekId, ArrayList<Game> games) {
        // The lookup only hits if this request's JSON matches the key stored by getGames, so
        // instance id, week and league must be set exactly as the original request set them.
        RequestGetGames cacheRequest = new RequestGetGames();
        cacheRequest.setInstanceId(AppDataManager.getInstance().getGuid());   // Set instance GUID
        cacheRequest.setWeekId(weekId);
        cacheRequest.setLeagueId(leagueId);
        String res = apiCache.get("get_games", serializeRequest(cacheRequest, RequestGetGames.class));
        // With no cached games for this week there is nothing to patch; the fresh list is not
        // cached on its own.
        if (TextUtils.isEmpty(res) || res.equals("NA")) {
            return;
        }
        ResponseGetGames response = new Gson().fromJson(res, ResponseGetGames.class);
        if (response == null || response.getData() == null) {
            return;
        }
        // Only the games list is replaced; the rest of the cached response is written back
        // unchanged under the same key.
        response.getData().setGames(games);
        apiCache.addToCache("get_games", serializeRequest(cacheRequest, RequestGetGames.class),
                serializeResponse(response, ResponseGetGames.class)); // update api cache
    }

    /**
     * Get list of scores of league
     *
     * @param request  Bet request object
     * @param callback Definition of called methods for response
     */
    public void getScores(RequestGetLeagueScore request, OnResponseListener<ResponseLeagueScores> callback) {
        // Scores follow the same cache-then-fetch flow, keyed by the league score request.
        String res = apiCache.get("get_scores", serializeRequest(request, RequestGetLeagueScore.class));
        if (!TextUtils.isEmpty(res) && !res.equals("NA")) {
            ResponseLeagueScores response = new Gson().fromJson(res, ResponseLeagueScores.class);
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            fetchScores(request, callback);
        }
    }

    private void fetchScores(final RequestGetLeagueScore request, final OnResponseListener<ResponseLeagueScores> callback) {
        view.showLoadingGetScores();
        BetService.getInstance().getLeagueScores(request, new OnResponseListener() {
            void handleScores(ResponseLeagueScores response) {
                view.hideLoading();
                apiCache.addToCache("get_scores", serializeRequest(request, RequestGetLeagueScore.class),
                        serializeResponse(response, ResponseLeagueScores.class));
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onSuccess(Object data) {
                ResponseLeagueScores response = (ResponseLeagueScores) data;
                handleScores(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public boolean isCallCanceled() {
                return callback == null || callback.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Get bet related news
     *
     * @param request  news request object
     * @param callback Definition of called methods for response
     */
    public void getBetNews(RequestNewsGet request, OnResponseListener<ResponseNews> callback) {
        // News replies are cached like the others, so repeated requests with equal fields reuse
        // the first reply until release clears the cache.
        String res = apiCache.get("get_news", serializeRequest(request, RequestNewsGet.class));
        if (!TextUtils.isEmpty(res) && !res.equals("NA")) {
            ResponseNews response = new Gson().fromJson(res, ResponseNews.class);
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            fetchBetNews(request, callback);
        }
    }

    private void fetchBetNews(final RequestNewsGet request, final OnResponseListener<ResponseNews> callback) {
        view.showLoadingGetNews();
        BetService.getInstance().getBetNews(request, new OnResponseListener() {
            void handleNews(ResponseNews response) {
                view.hideLoading();
                apiCache.addToCache("get_news", serializeRequest(request, RequestNewsGet.class),
                        serializeResponse(response, ResponseNews.class));
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onSuccess(Object data) {
                ResponseNews response = (ResponseNews) data;
                handleNews(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public boolean isCallCanceled() {
                return callback == null || callback.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Get the bet rules
     *
     * @param callback Definition of called methods for response
     */
    void getBetRules(OnResponseListener<ResponseBetRules> callback) {
        // The request is built here rather than passed in, so rules lookups share one cache key as
        // long as the device request serializes the same.
        BaseRequest request = RequestFactory.newBaseDeviceRequest();
        String res = apiCache.get("get_rules", serializeRequest(request, BaseRequest.class));
        if (!TextUtils.isEmpty(res) && !res.equals("NA")) {
            ResponseBetRules response = new Gson().fromJson(res, ResponseBetRules.class);
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            fetchBetRules(request, callback);
        }
    }

    private void fetchBetRules(final BaseRequest request, final OnResponseListener<ResponseBetRules> callback) {
        view.showLoadingGetRules();
        BetService.getInstance().getBetRules(request, new OnResponseListener() {
            void handleRules(ResponseBetRules response) {
                view.hideLoading();
                apiCache.addToCache("get_rules", serializeRequest(request, BaseRequest.class),
                        serializeResponse(response, ResponseBetRules.class));
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onSuccess(Object data) {
                ResponseBetRules response = (ResponseBetRules) data;
                handleRules(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public boolean isCallCanceled() {
                return callback == null || callback.isCallCanceled() || view == null;
            }
        });
    }

    /**
     * Register new bet
     *
     * @param request  Bet register request object
     * @param callback Definition of called methods for response
     */
    public void registerMyBet(final RequestRegisterBet request, final OnResponseListener<ResponseRegisterBet> callback) {
        // Registration always goes to the network: there is no cache read and no loading
        // indicator, so the view is never touched.
        BetService.getInstance().registerMyBet(request, new OnResponseListener() {
            void handleRegisterBet(ResponseRegisterBet response) {
                // The caller is notified before the games cache is patched, so a getGames made
                // from inside onSuccess still sees the old cached list.
                if (callback != null) {
                    callback.onSuccess(response);
                }
                // The cache is patched only when the bet succeeded and the reply carries a
                // non-empty games list, so an empty list never wipes the cached games.
                if (response != null &&
                        response.getData() != null &&
                        response.getData().isBetOk() &&
                        response.getData().getGames() != null &&
                        response.getData().getGames().size() != 0) {

                    // Set new games information after register new bet
                    BetDataManager.this.updateGamesCache(request.getLeagueId(), request.getWeekId(), response.getData().getGames());
                }

            }

            @Override
            public void onSuccess(Object data) {
                ResponseRegisterBet response = (ResponseRegisterBet) data;
                handleRegisterBet(response);
            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public boolean isCallCanceled() {
                // The view is left out of this check because the listener never uses it, so
                // registration results still reach the callback after release.
                return callback == null || callback.isCallCanceled();
            }
        });
    }

    /**
     * Releases the view, clears the api cache and drops the shared instance
     */
    void release() {
        // Nulling the view makes any pending fetch listener report itself cancelled.
        this.view = null;
        this.apiCache.cleanCache();
        this.apiCache = null;
        // With the shared instance cleared, the next getInstance builds a new manager that must be
        // initialised before use.
        instance = null;
    }

    /**
     * Gson serializes by the given class rather than the object's runtime class, so each caller
     * passes the class matching its request to keep keys consistent.
     */
    private String serializeRequest(BaseRequest request, Class cls) {
        return new Gson().toJson(request, cls);
    }

    /**
     * This JSON is what the getters later decode with fromJson for the same response class.
     */
    private String serializeResponse(BaseResponse response, Class cls) {
        return new Gson().toJson(response, cls);
    }

    //endregion

}

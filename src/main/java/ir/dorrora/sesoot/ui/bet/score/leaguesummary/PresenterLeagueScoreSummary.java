/*
 * Loads the list of bet leagues for the summary screen and answers each row's score request,
 * caching every successful score response. Attaching a view starts loadLeagues at once, and
 * getLeagueTotalScore, called as each row binds, fills scoresByLeague. onLeagueClick and
 * onShareLeagueScoreClick read only from that cache, so a league whose score has not arrived yet
 * can be neither opened nor shared. detachView clears the view and cancels BetService requests.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguesummary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.entity.League;
import ir.dorrora.sesoot.data.remote.model.bet.entity.WeekScore;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseGetLeagues;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseLeagueScores;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.BetService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.bet.menu.BetDataManager;
import ir.dorrora.sesoot.ui.bet.menu.PresenterBetMenu;
import ir.dorrora.sesoot.utils.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterLeagueScoreSummary implements LeagueScoreSummaryContract.PresenterContract {
    private ArrayList<League> leagues = new ArrayList<>();
    /**
     * Filled only by successful score lookups; a repeat lookup for the same league overwrites its
     * entry. Lookups rely on League's equals and hashCode.
     */
    private HashMap<League, ResponseLeagueScores> scoresByLeague = new HashMap<>();

    private LeagueScoreSummaryContract.ViewContract viewContract;

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        // Loading starts as soon as a view is attached, so the view must be ready to receive
        // results.
        viewContract = (LeagueScoreSummaryContract.ViewContract) baseView;
        loadLeagues();
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(viewContract);
    }

    @Override
    public void onLeagueClick(League league) {
        // If the entry is missing, because the lookup failed or is still loading, the click does
        // nothing.
        if (scoresByLeague.containsKey(league)) {
            ResponseLeagueScores response = scoresByLeague.get(league);

            // These keys match the ones PresenterLeagueDetailScore reads. Supplying both
            // league_score and league_details lets that screen render from this data without
            // fetching again.
            HashMap<Serializable, Serializable> dataList = new HashMap<>();
            dataList.put("league_score", response.getData().getTotalScore());
            dataList.put("league_id", league.getId());
            dataList.put("league_name", league.getTitle());
            dataList.put("league_details", new Gson().toJson(response.getData().getWeekScores(), new TypeToken<ArrayList<WeekScore>>() {
            }.getType()));

            PresenterBetMenu.getInstance().showLeagueDetailScores(dataList);
        }
    }

    @Override
    public void onReloadLeaguesClick() {
        loadLeagues();
    }

    private void loadLeagues() {
        if (isAllowedToProceed()) {
            BetDataManager.getInstance().getLeagues(RequestFactory.newBaseDeviceRequest(), new OnResponseListener<ResponseGetLeagues>() {
                @Override
                public void onSuccess(ResponseGetLeagues response) {
                    handleLeagues(response);
                }

                public void handleLeagues(ResponseGetLeagues response) {
                    viewContract.hideLoading();
                    // A null response, data or league list counts as failure, while an empty list
                    // means no leagues exist.
                    if (response != null && response.getData() != null && response.getData().getLeagues() != null) {
                        if (response.getData().getLeagues().size() != 0) {
                            leagues.addAll(response.getData().getLeagues());
                            viewContract.showLeaguaes(response.getData().getLeagues());
                        } else {
                            viewContract.showMessageNoLeagueExists();
                        }
                    } else {
                        viewContract.showMessageGetLeaguesFailed();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    viewContract.hideLoading();
                    viewContract.showMessageGetLeaguesFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return viewContract == null;
                }
            });
        }
    }

    @Override
    public void getLeagueTotalScore(final League league, final LeagueScoreSummaryContract.OnGetLeagueScoreListener listener) {
        if (isAllowedToProceed()) {
            // Score lookups go through BetService directly, the same service whose requests
            // detachView cancels.
            BetService.getInstance().getLeagueScores(RequestFactory.newRequestGetLeagueScores(league.getId()), new OnResponseListener<ResponseLeagueScores>() {
                @Override
                public void onSuccess(ResponseLeagueScores response) {
                    handleLeagueScores(response);
                }

                @Override
                public void onError(String errorMessage) {
                    listener.onFailure();
                }

                public void handleLeagueScores(ResponseLeagueScores response) {
                    // Only a response with a non-empty total is cached and reported. For example,
                    // a total of "0" is cached and shown as 0, while an empty total reports
                    // failure and leaves any older cache entry in place.
                    if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getTotalScore())) {
                        scoresByLeague.put(league, response);
                        listener.onSuccess(response.getData().getTotalScore());
                    } else {
                        listener.onFailure();
                    }
                }

                @Override
                public boolean isCallCanceled() {
                    // Reports the call canceled once detachView has cleared the view.
                    return viewContract == null;
                }
            });
        }
    }

    @Override
    public void getLeagueTotalScores(League league, LeagueScoreSummaryContract.OnGetLeagueScoreListener listener) {

    }

    @Override
    public void onShareLeagueScoreClick(League league) {
        if (scoresByLeague.containsKey(league)) {
            viewContract.shareLeagueScore(ShareUtils.getBetScoreShareTitle(), ShareUtils.betLeagueScoreToString(league.getTitle(), scoresByLeague.get(league).getData().getTotalScore()));
        }
    }

    @Override
    public void detachView() {
        viewContract = null;

        // Cancels outstanding BetService calls, including any pending row score lookups.
        BetService.getInstance().cancelAllRequests();
    }

    @Override
    public void onChanceClick(League league) {

    }
}

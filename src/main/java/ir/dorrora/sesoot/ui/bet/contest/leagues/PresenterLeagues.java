/*
 * Drives the league list screen: attaching a view fetches the league list through BetDataManager,
 * and the view is told to show the leagues, a no-league message or a failure message. Clicking a
 * league opens that league's weeks through PresenterBetMenu, passing its id and title in a
 * Serializable map. getLeagueTotalScores fetches one league's score totals on request and caches
 * each successful response in leagueScores. onChanceClick opens the score detail screen only for
 * leagues already in that cache, so a successful score fetch must come first. Response callbacks
 * report themselves canceled once detachView has cleared the view.
 */
package ir.dorrora.sesoot.ui.bet.contest.leagues;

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
import ir.dorrora.sesoot.ui.bet.contest.week.WeekContract;
import ir.dorrora.sesoot.ui.bet.menu.BetDataManager;
import ir.dorrora.sesoot.ui.bet.menu.PresenterBetMenu;
import ir.dorrora.sesoot.ui.bet.score.leaguesummary.LeagueScoreSummaryContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterLeagues implements LeagueContract.PresenterContract {
    private LeagueContract.ViewContract view;
    private ArrayList<League> leagues = new ArrayList<>();
    /**
     * Filled only by successful getLeagueTotalScores responses and read by onChanceClick. Lookups
     * rely on League equality, and a league whose fetch failed or never ran has no entry.
     */
    private HashMap<League, ResponseLeagueScores> leagueScores = new HashMap<>();

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        // The cast throws ClassCastException if the view does not implement
        // LeagueContract.ViewContract, and the league load starts as soon as the view is stored.
        view = (LeagueContract.ViewContract) baseView;
        loadLeagues();
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void onReloadLeaguesClick() {
        loadLeagues();
    }

    private void loadLeagues() {
        BetDataManager.getInstance().getLeagues(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleLeaguesResponse((ResponseGetLeagues) response);
            }

            public void handleLeaguesResponse(ResponseGetLeagues data) {
                view.hideLoading();
                // A null response, data object or league list counts as a failure, while an empty
                // list is a valid result shown as the no-league message.
                if (data != null && data.getData() != null && data.getData().getLeagues() != null) {
                    if (data.getData().getLeagues().size() != 0)
                        view.showLeaguaes(data.getData().getLeagues());
                    else
                        view.showMessageNoLeagueExists();
                } else
                    view.showMessageGetLeaguesFailed();
            }

            @Override
            public void onError(final String message) {
                view.hideLoading();
                view.showMessageGetLeaguesFailed();
            }

            @Override
            public boolean isCallCanceled() {
                // After detachView sets view to null, this listener reports the call as canceled.
                return view == null;
            }
        });
    }

    @Override
    public void onLeagueClick(League league) {
        HashMap<Serializable, Serializable> params = new HashMap<>();
        // These keys are the ones PresenterWeek.onWeekRequested reads back when the week screen
        // starts.
        params.put(WeekContract.LEAGUE_ID, league.getId());
        params.put(WeekContract.LEAGUE_NAME, league.getTitle());
        PresenterBetMenu.getInstance().showWeeksOfLeague(params);
    }

    @Override
    public void onChanceClick(League league) {
        // A league opens the detail screen only if its total score was fetched successfully;
        // otherwise the click is ignored.
        if (leagueScores.containsKey(league)) {
            ResponseLeagueScores totalScores = leagueScores.get(league);
            HashMap<Serializable, Serializable> params = new HashMap<>();
            // The keys here are string literals, and league_id and league_name hold the same
            // values as the WeekContract constants.
            params.put("league_score", totalScores.getData().getTotalScore());
            params.put("league_id", league.getId());
            params.put("league_name", league.getTitle());
            // The week score list travels as a JSON string inside the Serializable map. The
            // TypeToken gives Gson the full generic type ArrayList<WeekScore> instead of a raw
            // list.
            params.put("league_details", new Gson().toJson(totalScores.getData().getWeekScores(),
                    new TypeToken<ArrayList<WeekScore>>() {
                    }.getType()));
            PresenterBetMenu.getInstance().showLeagueDetailScores(params);
        }
    }

    @Override
    public void getLeagueTotalScores(final League league, final LeagueScoreSummaryContract.OnGetLeagueScoreListener scoreListener) {
        // When this check fails, no request is made and scoreListener is never called back.
        if (isAllowedToProceed()) {
            BetService.getInstance().getLeagueScores(RequestFactory.newRequestGetLeagueScores(league.getId()), new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleScoresResponse((ResponseLeagueScores) response);
                }

                public void handleScoresResponse(ResponseLeagueScores response) {
                    // A response without a non-empty total score counts as a failure and is not
                    // cached, so a later chance click for that league does nothing.
                    if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getTotalScore())) {
                        leagueScores.put(league, response);
                        scoreListener.onSuccess(response.getData().getTotalScore());
                    } else {
                        scoreListener.onFailure();
                    }
                }

                @Override
                public void onError(String message) {
                    scoreListener.onFailure();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }

    @Override
    public void detachView() {
        view = null;
    }
}

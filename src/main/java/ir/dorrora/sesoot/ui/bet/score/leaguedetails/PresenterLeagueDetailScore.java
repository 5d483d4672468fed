/*
 * Shows one league's total score and its per-week scores, and opens or shares a single week's
 * breakdown. onNewWeekScoreRequested is the entry point. It stores the league id and name from the
 * passed map, then either renders the total and weeks already held in that map as a string and a
 * JSON string, or fetches them through BetDataManager. The stored id and name are reused by the
 * reload, week-detail and share handlers, so onNewWeekScoreRequested has to run before them.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguedetails;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.entity.GameScore;
import ir.dorrora.sesoot.data.remote.model.bet.entity.WeekScore;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseLeagueScores;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.bet.menu.BetDataManager;
import ir.dorrora.sesoot.ui.bet.menu.PresenterBetMenu;
import ir.dorrora.sesoot.utils.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterLeagueDetailScore implements LeagueDetailScoreContract.PresenterContract {
    /**
     * Set by attachView and cleared by detachView. While it is null, pending requests report
     * themselves as canceled.
     */
    private LeagueDetailScoreContract.ViewContract viewContract;
    private String leagueId;
    private String leagueName;

    PresenterLeagueDetailScore() {
    }

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        viewContract = (LeagueDetailScoreContract.ViewContract) baseView;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(viewContract);
    }

    @Override
    public void onNewWeekScoreRequested(HashMap<Serializable, Serializable> data) {
        // leagueId feeds every later reload, and leagueName appears in the title, the messages and
        // the data passed on for a week's details.
        leagueId = (String) data.get("league_id");
        leagueName = (String) data.get("league_name");

        viewContract.updatePageTitle(leagueName);

        // Both cached entries must be present to skip the network.
        // PresenterLeagueScoreSummary.onLeagueClick builds a map with these same keys.
        if (!data.containsKey("league_score") || !data.containsKey("league_details")) {
            loadLeagueScores();
        } else {
            String leagueScore = (String) data.get("league_score");
            viewContract.showLeagueTotalScore(leagueScore, leagueName);

            String jsonLeagueDetails = (String) data.get("league_details");
            Gson gson = new Gson();

            // The JSON is a list serialized with the same TypeToken. Gson returns null for a null
            // or empty string, and the next check treats that as having no weeks.
            ArrayList<WeekScore> weekScores = gson.fromJson(jsonLeagueDetails, new TypeToken<ArrayList<WeekScore>>() {
            }.getType());
            // A total of exactly "0" counts as no score even when weeks exist. For example, "0"
            // with three weeks shows the no-score message, and so does "12" with an empty list.
            if ((leagueScore.equals("0") || weekScores == null || weekScores.size() == 0)) {
                viewContract.showMessageNoScoreInLeague(leagueName);
            } else {
                viewContract.showLeagueTotalScore(leagueScore, leagueName);
                viewContract.showWeekScores(weekScores);
            }
        }
    }

    private void loadLeagueScores() {
        // When PresenterUtils refuses, no request is made and the view is left unchanged.
        if (isAllowedToProceed()) {
            BetDataManager.getInstance().getScores(RequestFactory.newRequestGetLeagueScores(leagueId), new OnResponseListener<ResponseLeagueScores>() {
                @Override
                public void onSuccess(ResponseLeagueScores response) {
                    handleScores(response);
                }

                @Override
                public void onError(String errorMessage) {
                    viewContract.hideLoading();
                    viewContract.showMessageGetWeekScoresFailed();
                }

                // Applies the same rules as the cached path. A null response or data means
                // failure, and an empty total, a "0" total or no weeks means no score. Only
                // otherwise are the total and the weeks shown.
                public void handleScores(ResponseLeagueScores response) {
                    viewContract.hideLoading();
                    if (response != null && response.getData() != null) {
                        if (!TextUtils.isEmpty(response.getData().getTotalScore())) {
                            String leagueScore = response.getData().getTotalScore();
                            boolean noWeek = response.getData().getWeekScores() == null || response.getData().getWeekScores().size() == 0;
                            if (leagueScore.equals("0") || noWeek) {
                                viewContract.showMessageNoScoreInLeague(leagueName);
                            } else {
                                viewContract.showLeagueTotalScore(leagueScore, leagueName);
                                viewContract.showWeekScores(response.getData().getWeekScores());
                            }
                        } else {
                            viewContract.showMessageNoScoreInLeague(leagueName);
                        }
                    } else {
                        viewContract.showMessageGetWeekScoresFailed();
                    }
                }

                @Override
                public boolean isCallCanceled() {
                    // Tells the data manager that the screen has been detached once detachView has
                    // run.
                    return viewContract == null;
                }
            });
        }
    }

    @Override
    public void onWeekScoreClick(WeekScore weekScore) {
        openWeekDetails(weekScore);
    }

    @Override
    public void onReloadLeagueDetailScoresClick() {
        // Reuses the leagueId stored by the last onNewWeekScoreRequested call.
        loadLeagueScores();
    }

    @Override
    public void onWeekScoreDetailsClick(WeekScore weekScore) {
        openWeekDetails(weekScore);
    }

    private void openWeekDetails(WeekScore weekScore) {
        // Weeks whose user score is empty or "0" open nothing, so clicks on them are ignored.
        if (!TextUtils.isEmpty(weekScore.getUserWeekScore()) && !weekScore.getUserWeekScore().equals("0")) {
            HashMap<Serializable, Serializable> dataList = new HashMap<>();
            dataList.put("week_name", weekScore.getTitle());
            dataList.put("league_name", leagueName);
            dataList.put("week_total_score", weekScore.getUserWeekScore());
            // Game scores travel as a JSON string so the map holds only Serializable values. The
            // list type is fixed by the TypeToken.
            dataList.put("week_game_details", new Gson().toJson(weekScore.getGameScores(), new TypeToken<ArrayList<GameScore>>() {
            }.getType()));

            PresenterBetMenu.getInstance().showWeekDetailScores(dataList);
        }
    }

    @Override
    public void onWeekScoreShareClick(WeekScore weekScore) {
        viewContract.shareScore(ShareUtils.getBetScoreShareTitle(),
                ShareUtils.betWeekScoreShareToString(weekScore.getTitle(), leagueName, weekScore.getUserWeekScore()));
    }

    @Override
    public void detachView() {
        viewContract = null;
    }
}

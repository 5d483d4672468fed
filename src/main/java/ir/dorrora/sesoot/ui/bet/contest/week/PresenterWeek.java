/*
 * Loads the weeks of one league for the week screen and arranges them. onWeekRequested must run
 * first: it stores the league id and name from the parameter map, sets the page title and starts
 * the load, and reloads reuse the stored id. dispatchWeeks splits a non-empty response into the
 * week whose id matches the server's current week id and the other weeks in reverse order. A week
 * click forwards the league and week details to PresenterBetMenu.
 */
package ir.dorrora.sesoot.ui.bet.contest.week;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Week;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseGetWeeks;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.bet.menu.BetDataManager;
import ir.dorrora.sesoot.ui.bet.menu.PresenterBetMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PresenterWeek implements WeekContract.PresenterContract {
    private WeekContract.ViewContract view;
    /**
     * These placeholders stay until onWeekRequested replaces them with the map values, which are
     * null if a key is absent.
     */
    private String leagueId = "NA";
    private String leagueName = "NA";

    @Override
    public void attachView(AbstractContract.BaseView baseView) {
        view = (WeekContract.ViewContract) baseView;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void onWeekRequested(HashMap<Serializable, Serializable> params) {
        this.leagueId = (String) params.get(WeekContract.LEAGUE_ID);
        this.leagueName = (String) params.get(WeekContract.LEAGUE_NAME);
        view.updatePageTitle(leagueName);
        loadWeeks();
    }

    @Override
    public void onReloadWeeksClick() {
        loadWeeks();
    }

    private void loadWeeks() {
        // When this check fails, nothing is requested and the view gets no callback.
        if (isAllowedToProceed()) {
            BetDataManager.getInstance().getWeeks(RequestFactory.newGetWeeksOfLeagueRequest(leagueId), new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleWeeksResponse((ResponseGetWeeks) response);
                }

                public void handleWeeksResponse(ResponseGetWeeks data) {
                    view.hideLoading();
                    // A missing list and an empty list both show the no-week message. Only onError
                    // shows the failure message.
                    if (data != null && data.getData() != null && data.getData().getWeeks() != null) {
                        if (data.getData().getWeeks().size() != 0) {
                            dispatchWeeks(data.getData().getWeeks(), data.getData().getCurrentWeekId());
                        } else {
                            view.showMessageNoWeekAvailable();
                        }
                    } else
                        view.showMessageNoWeekAvailable();
                }

                @Override
                public void onError(final String message) {
                    view.hideLoading();
                    view.showMessageGetWeeksFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }

    private void dispatchWeeks(ArrayList<Week> weeks, int currentWeekId) {
        // otherWeeks is copied before the response list is reversed in place, and scanning the
        // reversed list finds the last week with the current id. Example: [w1,w2,w3] with current
        // id 2 gives current w2, and the others go from [w1,w3] to [w3,w1]. With no match, current
        // is null and the others are all the weeks in reverse.
        ArrayList<Week> otherWeeks = new ArrayList<>(weeks);
        Week currentWeek = null;
        Collections.reverse(weeks);
        for (Week week : weeks) {
            if (week.getId() == currentWeekId) {
                currentWeek = week;
                // remove(Object) drops the first element equal to this same week reference from
                // the copy.
                otherWeeks.remove(currentWeek);
                break;
            }
        }
        Collections.reverse(otherWeeks);
        view.showWeeks(currentWeek, otherWeeks);
    }

    @Override
    public void onWeekItemClick(Week week) {
        HashMap<Serializable, Serializable> params = new HashMap<>();
        params.put(WeekContract.LEAGUE_ID, leagueId);
        params.put(WeekContract.LEAGUE_NAME, leagueName);
        // The week id is sent as a String, and the league id and name carry over under the shared
        // WeekContract keys.
        params.put("week_id", String.valueOf(week.getId()));
        params.put("week_name", week.getTitle());
        PresenterBetMenu.getInstance().showGamesOfWeek(params);
    }

    @Override
    public void detachView() {
        view = null;
    }
}

/*
 * Pairs the league screen's view and presenter interfaces: the presenter handles reload, league
 * and chance clicks and per-league score requests, and answers through the view's list,
 * empty-state and failure methods.
 */
package ir.dorrora.sesoot.ui.bet.contest.leagues;

import ir.dorrora.sesoot.data.remote.model.bet.entity.League;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.bet.score.leaguesummary.LeagueScoreSummaryContract;

import java.util.ArrayList;

public interface LeagueContract {

    interface ViewContract extends AbstractContract.BaseView {
        void showLeaguaes(ArrayList<League> leagues);

        void showMessageNoLeagueExists();

        void showMessageGetLeaguesFailed();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onReloadLeaguesClick();

        void onLeagueClick(League league);

        void onChanceClick(League league);

        /**
         * Scores come back through the passed listener rather than the view, so each row receives
         * its own result.
         */
        void getLeagueTotalScores(League league, LeagueScoreSummaryContract.OnGetLeagueScoreListener listener);
    }
}

/*
 * Declares the league score summary screen's contract. It extends the shared league contract with
 * a per-league score lookup and a share action on the presenter, a share method on the view, and a
 * callback that reports one lookup's total or its failure.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguesummary;

import ir.dorrora.sesoot.data.remote.model.bet.entity.League;
import ir.dorrora.sesoot.ui.bet.contest.leagues.LeagueContract;

public interface LeagueScoreSummaryContract {
    interface PresenterContract extends LeagueContract.PresenterContract {
        void getLeagueTotalScore(League league, OnGetLeagueScoreListener onGetLeagueScoreListener);

        void onShareLeagueScoreClick(League league);
    }

    interface ViewContract extends LeagueContract.ViewContract {
        void shareLeagueScore(String title, String text);
    }

    interface OnGetLeagueScoreListener {
        void onSuccess(String totalScore);

        void onFailure();
    }
}

/*
 * Defines the two sides of the league score screen: what the presenter may ask the view to
 * display, and which user actions the view reports to the presenter. It also holds key names for
 * values passed into the screen.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguedetails;

import ir.dorrora.sesoot.data.remote.model.bet.entity.WeekScore;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface LeagueDetailScoreContract {
     interface ViewContract extends AbstractContract.BaseView {
        void updatePageTitle(String title);

        void shareScore(String shareTitle, String message);

        void showLeagueTotalScore(String formattedLeagueScore, String leagueName);

        void showMessageNoScoreInLeague(String league_title);

        void showWeekScores(ArrayList<WeekScore> weekScores);

        void showMessageGetWeekScoresFailed();
    }
     interface PresenterContract extends AbstractContract.BasePresenter {

        void onNewWeekScoreRequested(HashMap<Serializable,Serializable> passedDataFromPreviousPage);

        void onWeekScoreShareClick(WeekScore weekScore);

        void onWeekScoreClick(WeekScore weekScore);

        void onWeekScoreDetailsClick(WeekScore weekScore);

        void onReloadLeagueDetailScoresClick();
    }

    /**
     * Interface fields are implicitly public static final, so these keys act as shared string
     * constants.
     */
    String LEAGUE_ID="league_id";
    String LEAGUE_NAME="league_name";
    String LEAGUE_SCORE="league_score";
    String LEAGUE_DETAILS="league_details";
}

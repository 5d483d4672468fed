/*
 * Defines the view and presenter pair for the week score dialog and the map keys under which the
 * caller packs that dialog's data.
 */
package ir.dorrora.sesoot.ui.bet.score.weekdetails;

import ir.dorrora.sesoot.data.remote.model.bet.entity.GameScore;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface WeekDetailScoresContract {

    /**
     * Keys into the map given to onNewWeekDetailsRequested. The presenter casts every value to
     * String, and WEEK_GAME_DETAILS carries a JSON array of GameScore entries.
     */
    String LEAGUE_NAME = "league_name";
    String WEEK_NAME = "week_name";
    String WEEK_TOTAL_SCORE = "week_total_score";
    String WEEK_GAME_DETAILS = "week_game_details";

    interface ViewContract extends AbstractContract.BaseView {

        void showMessageNoGameInThisWeek();

        void updatePageTitle(String leagueName, String leagueWeek);

        void showWeekScore(String leagueName, String leagueWeek, String weekTotalScore);

        void showWeekDetailScores(ArrayList<GameScore> gameScores);

    }
    
    interface PresenterContract extends AbstractContract.BasePresenter {

        /**
         * Reads the four keys above, then calls the view's methods in order: updatePageTitle,
         * showWeekScore, then one of the two list outcomes.
         */
        void onNewWeekDetailsRequested(HashMap<Serializable, Serializable> data);

    }

}

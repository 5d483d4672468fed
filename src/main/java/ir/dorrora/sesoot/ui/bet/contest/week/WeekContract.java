/*
 * Defines the view and presenter roles of the week screen and the map keys for the league id and
 * name. PresenterLeagues writes those keys when it opens the screen, and PresenterWeek reads them
 * and passes them on.
 */
package ir.dorrora.sesoot.ui.bet.contest.week;

import ir.dorrora.sesoot.data.remote.model.bet.entity.Week;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface WeekContract {
    String LEAGUE_ID = "league_id";
    String LEAGUE_NAME = "league_name";

    interface ViewContract extends AbstractContract.BaseView {
        /**
         * PresenterWeek passes a null currentWeek when no week matches, and an empty otherWeeks
         * when the current week is the only one.
         */
        void showWeeks(Week currentWeek, ArrayList<Week> otherWeeks);

        void updatePageTitle(String title);

        void showMessageNoWeekAvailable();

        void showMessageGetWeeksFailed();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onWeekRequested(HashMap<Serializable, Serializable> params);

        void onReloadWeeksClick();

        void onWeekItemClick(Week week);
    }
}

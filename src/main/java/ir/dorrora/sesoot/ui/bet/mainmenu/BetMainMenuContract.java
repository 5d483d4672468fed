/*
 * Defines the contract between the betting main-menu screen, its presenter and nested screens.
 * ViewContract receives navigation calls and the per-request loading calls that BetDataManager
 * makes before each fetch. PresenterContract takes menu clicks by item id, and
 * NestedNavigationContract drills down to weeks, games and detail scores.
 */
package ir.dorrora.sesoot.ui.bet.mainmenu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface BetMainMenuContract {

    interface ViewContract extends AbstractContract.BaseView{
        void showNavigationMenu();
        void hideNavigationMenu();
        void showMainMenuItems(ArrayList<OptionItem> items);

        void navigateToShowLeagues();
        /**
         * The parameter maps carry Serializable keys and values, so whatever identifies the
         * selected league or week can be put into them and passed between screens.
         */
        void navigateToShowWeeks(HashMap<Serializable, Serializable> params);
        void navigateToShowGames(HashMap<Serializable, Serializable> params);
        void navigateToLeagueScores();
        void navigateToWeekDetailScores(HashMap<Serializable, Serializable> params);
        void navigateToLeagueDetailScores(HashMap<Serializable, Serializable> params);
        void navigateToBetNews();

        void showLoadingGetLeagues();
        void showLoadingGetWeeks();
        void showLoadingGetGames();
        void showLoadingGetScores();
        void showLoadingGetNews();

        void navigateToShowRules(String message);
        void showLoadingGetRules();
        void showMessageGetBetRulesFailed();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onMenuItemClick(int itemId);
    }

    interface NestedNavigationContract {
        void showWeeksOfLeague(HashMap<Serializable, Serializable> params);
        void showGamesOfWeek(HashMap<Serializable, Serializable> params);
        void showLeagueDetailScores(HashMap<Serializable, Serializable> params);
        void showWeekDetailScores(HashMap<Serializable, Serializable> params);
    }

}

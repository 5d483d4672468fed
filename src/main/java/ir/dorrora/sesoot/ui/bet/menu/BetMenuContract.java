/*
 * Declares what the bet menu's screen must do (show menu items, loading states and navigation
 * targets) and what its presenter and nested navigation handle. BetDataManager calls the
 * showLoading methods, one per data request, before each network fetch.
 */
package ir.dorrora.sesoot.ui.bet.menu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface BetMenuContract {

    /**
     * Required UI interface
     */
    interface ViewContract extends AbstractContract.BaseView {

        void showMainMenuItems(ArrayList<OptionItem> items);

        void showLoadingGetLeagues();

        void showLoadingGetWeeks();

        void showLoadingGetGames();

        void showLoadingGetScores();

        void showLoadingGetNews();

        /**
         * Each loading method pairs with one fetch in BetDataManager, which ends every one of them
         * with the single hideLoading call.
         */
        void showLoadingGetRules();

        void showMessageGetBetRulesFailed();

        void showNavigationMenu();

        void hideNavigationMenu();

        void navigateToShowLeagues();

        void navigateToLeagueScores();

        void navigateToBetNews();

        void navigateToShowRules(String rulesText);

        /**
         * Navigation arguments travel as maps of Serializable keys and values, so every entry must
         * be serializable.
         */
        void navigateToShowWeeks(HashMap<Serializable, Serializable> data);

        void navigateToShowGames(HashMap<Serializable, Serializable> data);

        void navigateToLeagueDetailScores(HashMap<Serializable, Serializable> data);

        void navigateToWeekDetailScores(HashMap<Serializable, Serializable> data);
    }

    /**
     * Presentation (UI logic) of Bet module
     */
    interface PresenterContract extends AbstractContract.BasePresenter {

        void onMenuItemClick(int position);

    }

    // Navigation callback methods
    interface NestedNavigationContract {

        /**
         * Takes the same map format as the view's navigateTo methods.
         */
        void showWeeksOfLeague(HashMap<Serializable, Serializable> data);

        void showGamesOfWeek(HashMap<Serializable, Serializable> data);

        void showLeagueDetailScores(HashMap<Serializable, Serializable> data);

        void showWeekDetailScores(HashMap<Serializable, Serializable> data);
    }
}

/*
 * Declares the calls the game details screen and its presenter make on each other, and the keys of
 * the params map passed to that screen.
 */
package ir.dorrora.sesoot.ui.bet.contest.gamedetails;

import ir.dorrora.sesoot.data.remote.model.bet.entity.Team;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

public interface GameDetailsContract {
    /**
     * These are the same strings PresenterGame uses when it builds the map on a game click.
     */
    String LEAGUE_ID = "league_id";
    String WEEK_ID = "week_id";
    String GAME_OBJ = "game_obj";
    String LEAGUE_NAME = "league_name";
    String WEEK_NAME = "week_name";

    interface ViewContract extends AbstractContract.BaseView {
        void showGameBanner(String imgUrl);

        void showGameDesc(String gameDesc);

        void showGameDateAndTime(String dateAndTime, int hours, int minutes);

        void showHomeTeam(Team entity);

        void showAwayTeam(Team entity);

        /**
         * FragmentGameDetails treats -1 in either score as no bet yet and shows 0.
         */
        void setCurrentUserBet(int homeScore, int awayScore);

        void showMessageRegisterBetSuccessful();

        void showMessageRegisterBetFailed();

        void showMessageBetNoAcceptable();

        void closeGameDetailsScreen();

        void showLoadingRegisteringBet();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onGameDetailsRequested(HashMap<Serializable, Serializable> parcelables);

        void onRegisterMyBetClick(int homeScore, int awayScore);
    }
}

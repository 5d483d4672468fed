/*
 * Declares the two sides of the games screen: the calls a presenter makes on the games view, and
 * the requests and clicks that the view forwards to the presenter.
 */
package ir.dorrora.sesoot.ui.bet.contest.game;

import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface GameContract {

    String LEAGUE_ID = "league_id";
    String LEAGUE_NAME = "league_name";

    String WEEK_ID = "week_id";
    String WEEK_NAME = "week_name";

    interface ViewContract extends AbstractContract.BaseView {
        void showGames(ArrayList<Game> games);

        /**
         * The caller supplies both the new list and the ready diff callback. The view only hands
         * them to its adapter.
         */
        void showUpdatedListOfGames(ArrayList<Game> games, GameDiffCallback gameDiffCallback);

        void showMessageGetGamesFailed();

        void showMessageNoGameExists();

        void showLoadingGetGames();

        void showGameDetails(HashMap<Serializable, Serializable> params);

        /**
         * The games fragment implements this as a no-op.
         */
        void updatePageTitle(String leagueName, String weekName);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        /**
         * Takes the same parameter map that the fragment reads from its arguments under
         * "key_params".
         */
        void onGamesRequested(HashMap<Serializable, Serializable> params);

        void onGameItemClick(Game game);

        void onReloadGamesClick();

        void updateGamesListAfterBet(ArrayList<Game> games);
    }
}

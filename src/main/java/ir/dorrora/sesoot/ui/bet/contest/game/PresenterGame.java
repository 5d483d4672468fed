/*
 * Drives the game list screen. onGamesRequested stores the league and week passed in, sets the
 * title and fetches games through BetDataManager; the callback fills the shared games list, then
 * has the attached view show it, a no-games message or a failure message. onGameItemClick packs
 * the stored ids, the names and the game as JSON for the details screen, and
 * updateGamesListAfterBet swaps in a new list while giving the view a diff. One static instance
 * keeps all this state, so attachView must come before any request, and isCallCanceled reports
 * true once detachView has cleared the view.
 */
package ir.dorrora.sesoot.ui.bet.contest.game;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseGetGames;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.bet.menu.BetDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class plays as a middle layer between front and back ends in gaming list packaging!
 * This must only control the features about gaming list not managing required biz-logics.
 */
public class PresenterGame implements GameContract.PresenterContract {
    /**
     * Created lazily by getInstance; the fields below outlive any one view and are reused when a
     * new view attaches.
     */
    private static PresenterGame instance;
    private GameContract.ViewContract view;
    private ArrayList<Game> games;

    private String leagueId;
    private String weekId;
    private String leagueName;
    private String weekName;

    public static PresenterGame getInstance() {
        if (instance == null) {
            instance = new PresenterGame();
        }
        return instance;
    }

    // prevent multiple object creation
    private PresenterGame() {
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (GameContract.ViewContract) view;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void onGamesRequested(HashMap<Serializable, Serializable> parcelables) {
        // Kept in fields because reloads and onGameItemClick reuse them after this call returns.
        this.leagueId = (String) parcelables.get("league_id");
        this.weekId = (String) parcelables.get("week_id");
        this.leagueName = (String) parcelables.get("league_name");
        this.weekName = (String) parcelables.get("week_name");

        view.updatePageTitle(leagueName, weekName);

        loadGames();
    }

    @Override
    public void onReloadGamesClick() {
        loadGames();
    }

    private void loadGames() {
        // When isAllowedToProceed is false, no request is sent and the view gets no callback at
        // all.
        if (isAllowedToProceed()) {

            BetDataManager.getInstance().getGames(RequestFactory.newGetGamesRequsest(leagueId, weekId), new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleGamesResponse((ResponseGetGames) response);
                }

                private void handleGamesResponse(ResponseGetGames response) {
                    if (view != null) {
                        view.hideLoading();

                        // A missing level anywhere in the response is handled the same way as a
                        // network error.
                        if (response == null || response.getData() == null || response.getData().getGames() == null) {
                            // unsuccessful response
                            view.showMessageGetGamesFailed();
                        } else {
                            // successful response
                            if (games == null) {
                                games = new ArrayList<>();
                            }
                            // The same list object is cleared and refilled rather than replaced,
                            // so anything already holding a reference to games sees the new
                            // contents.
                            games.clear();
                            games.addAll(response.getData().getGames());

                            if (games.size() != 0) {
                                view.showGames(games);
                            } else {
                                view.showMessageNoGameExists();
                            }
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    if (view != null) {
                        view.hideLoading();
                        view.showMessageGetGamesFailed();
                    }
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }

    @Override
    public void onGameItemClick(Game game) {
        HashMap<Serializable, Serializable> params = new HashMap<>();
        // The game travels as a Gson JSON string, so every value in the map is a String, stored
        // under the keys GameDetailsContract declares.
        params.put("game_obj", new Gson().toJson(game, Game.class));
        params.put("league_id", leagueId);
        params.put("week_id", weekId);
        params.put("league_name", leagueName);
        params.put("week_name", weekName);

        view.showGameDetails(params);
    }

    @Override
    public void updateGamesListAfterBet(ArrayList<Game> newGames) {
        // notify changes using diff-utils
        GameDiffCallback diffCallback = new GameDiffCallback(games, newGames);
        // The callback keeps a reference to this same games list, which is cleared and refilled
        // right below, so only work done before this call returns sees the old items.
        view.showUpdatedListOfGames(newGames, diffCallback);

        // updating the managed list with the new one
        games.clear();
        games.addAll(newGames);
    }

    @Override
    public void detachView() {
        view = null;
    }
}

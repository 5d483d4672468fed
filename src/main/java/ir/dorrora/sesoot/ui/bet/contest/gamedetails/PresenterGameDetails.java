/*
 * Presents one game's details and registers the user's bet on it. onGameDetailsRequested fills the
 * presenter's fields from a parameter map and pushes the banner, date and time, description, teams
 * and current bet to the view. onRegisterMyBetClick reads the stored game, so it must come after
 * onGameDetailsRequested. It either closes the screen or sends a register-bet request; on success
 * it closes the screen and hands returned games to the PresenterGame singleton. The view field is
 * shared by every callback; detachView nulls it, and isCallCanceled reports that.
 */
package ir.dorrora.sesoot.ui.bet.contest.gamedetails;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseRegisterBet;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.bet.contest.game.PresenterGame;
import ir.dorrora.sesoot.ui.bet.menu.BetDataManager;
import ir.dorrora.sesoot.utils.PersianDateUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterGameDetails implements GameDetailsContract.PresenterContract {

    /**
     * "NA" holds only until readArguments runs, which overwrites each field with the map's value,
     * null when a key is absent.
     */
    private String leagueId = "NA";
    private String weekId = "NA";

    private String leagueName = "NA";
    private String weekName = "NA";

    private GameDetailsContract.ViewContract view;
    /**
     * Null until onGameDetailsRequested parses it; onRegisterMyBetClick dereferences it without a
     * check.
     */
    private Game game;


    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (GameDetailsContract.ViewContract) view;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void onGameDetailsRequested(HashMap<Serializable, Serializable> params) {
        // Arguments must be read first, since showGameDetails only reads the fields they set.
        readArguments(params);
        showGameDetails();
    }


    private void readArguments(HashMap<Serializable, Serializable> parameters) {
        // The game arrives as a JSON string under "game_obj"; Gson returns null for a null string,
        // which makes showGameDetails show nothing.
        game = new Gson().fromJson((String) parameters.get("game_obj"),Game.class);
        leagueId = (String) parameters.get("league_id");
        weekId = (String) parameters.get("week_id");

        leagueName = (String) parameters.get("league_name");
        weekName = (String) parameters.get("week_name");
    }

    private void showGameDetails() {
        if (game != null) {
            view.showGameBanner(game.getLogoUrl());

            // show game date and time
            String date = PersianDateUtils.ISO8601ToPersianLongDateAndTime(game.getDate());
            // Hour and minutes are both split out of the same getHour() string.
            int hour = PersianDateUtils.getGameHour(game.getHour());
            int mins = PersianDateUtils.getGameMins(game.getHour());
            view.showGameDateAndTime(date, hour, mins);

            // show game desc
            if (!ValidationUtils.isEmptyString(game.getDescription()))
                view.showGameDesc(game.getDescription());

            // show teams
            view.showHomeTeam(game.getHomeTeam());
            view.showAwayTeam(game.getAwayTeam());

            // The user's current scores are stored as strings; Integer.parseInt throws
            // NumberFormatException when one is not a plain integer.
            view.setCurrentUserBet(Integer.parseInt(game.getUserHomeScore()), Integer.parseInt(game.getUserAwayScore()));
        }
    }


    @Override
    public void onRegisterMyBetClick(final int homeScore, final int awayScore) {

        // check if new userHomeScore and userAwayScore is different than current
        // if it is the same, close the details screen
        // else register bet
        int userHome = Integer.parseInt(game.getUserHomeScore());
        // Example: a stored bet of 2-1 with a chosen 2-1 closes the screen without a request,
        // while a chosen 2-2 sends one.
        int userAway = Integer.parseInt(game.getUserAwayScore());
        if (homeScore == userHome && awayScore == userAway) {
            view.closeGameDetailsScreen();
        } else {

            // Both the success and error paths hide this loading state.
            view.showLoadingRegisteringBet();

            // All ids and scores go into the request as strings; the numeric game id is converted
            // with String.valueOf.
            BetDataManager.getInstance().registerMyBet(
                    RequestFactory.newRegisterBetRequest(leagueId, weekId, String.valueOf(game.getId()),
                            String.valueOf(homeScore), String.valueOf(awayScore))
                    , new OnResponseListener() {
                        @Override
                        public void onSuccess(Object object) {
                            handleRegisterBetResponse((ResponseRegisterBet) object);
                        }

                        private void handleRegisterBetResponse(ResponseRegisterBet responseRegisterBet) {
                            view.hideLoading();

                            // An accepted bet closes the screen; the games list is updated only
                            // when the response holds games.
                            if (responseRegisterBet == null || !responseRegisterBet.getData().isBetOk()) {
                                // Reached for a null response or when the server flags the bet as
                                // not acceptable; the screen stays open so the user can change the
                                // scores.
                                view.showMessageBetNoAcceptable();
                            } else {
                                // at first close game details view then update games
                                view.closeGameDetailsScreen();
                                if (responseRegisterBet.getData().getGames() != null && responseRegisterBet.getData().getGames().size() != 0)
                                    PresenterGame.getInstance().updateGamesListAfterBet(responseRegisterBet.getData().getGames());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            view.hideLoading();
                            // The stored game is left unchanged, so a retry compares against the
                            // same scores.
                            view.showMessageRegisterBetFailed();
                        }

                        @Override
                        public boolean isCallCanceled() {
                            // Returns true once detachView has cleared view, the field that
                            // onSuccess and onError both write to.
                            return view == null;
                        }
                    });
        }
    }

    @Override
    public void detachView() {
        // After this, isCallCanceled reports any request still in flight as canceled.
        view = null;
    }
}

/*
 * Gson model for the reply to registering a bet. Data holds an acceptance flag and the game list
 * that came back with it.
 */
package ir.dorrora.sesoot.data.remote.model.bet.response;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;

import java.util.ArrayList;

public class ResponseRegisterBet extends BaseResponse<ResponseRegisterBet.Data> {

    public static class Data {

        /**
         * This is false when the ok_bet key is missing, which looks the same as a rejected bet.
         */
        @SerializedName("ok_bet")
        private boolean betOk;

        @SerializedName("game_list")
        private ArrayList<Game> games;

        public boolean isBetOk() {
            return betOk;
        }

        public void setBetOk(boolean betOk) {
            this.betOk = betOk;
        }

        public ArrayList<Game> getGames() {
            return games;
        }

        public void setGames(ArrayList<Game> games) {
            this.games = games;
        }
    }

}

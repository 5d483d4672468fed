package ir.dorrora.sesoot.data.remote.model.bet.response;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;

import java.util.ArrayList;

public class ResponseGetGames extends BaseResponse<ResponseGetGames.Data> {

    public static class Data {

        /**
         * The games of one week, under the same key ResponseRegisterBet uses. Null when absent.
         */
        @SerializedName("game_list")
        private ArrayList<Game> games;

        public ArrayList<Game> getGames() {
            return games;
        }

        public void setGames(ArrayList<Game> games) {
            this.games = games;
        }
    }

}

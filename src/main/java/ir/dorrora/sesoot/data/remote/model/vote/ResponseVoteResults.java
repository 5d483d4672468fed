/*
 * Response envelope whose Data holds the vote_result_list array from the server.
 */
package ir.dorrora.sesoot.data.remote.model.vote;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

import java.util.ArrayList;

public class ResponseVoteResults extends BaseResponse<ResponseVoteResults.Data> {

  public static class Data {

    /**
     * The elements are typed Object, so Gson builds generic values (maps for JSON objects, doubles
     * for numbers, strings for text). Callers must cast or convert each element before use.
     */
    @SerializedName("vote_result_list")
    private ArrayList<Object> winnerCandidates;

    public ArrayList<Object> getWinnerCandidates() {
      return winnerCandidates;
    }

    public void setWinnerCandidates(ArrayList<Object> winnerCandidates) {
      this.winnerCandidates = winnerCandidates;
    }
  }
}

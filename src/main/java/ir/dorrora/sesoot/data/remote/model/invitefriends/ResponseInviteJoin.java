package ir.dorrora.sesoot.data.remote.model.invitefriends;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * Outcome of redeeming a code: result 1 is accepted; any other result is refused, with the
 * reason in description.
 */
public class ResponseInviteJoin extends BaseResponse<ResponseInviteJoin.Data> {

    public static class Data {

        @SerializedName("result")
        private int result;

        @SerializedName("description")
        private String description;

        public int getResult() {
            return result;
        }

        public String getDescription() {
            return description;
        }
    }
}

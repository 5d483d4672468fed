/*
 * Gson writes the friend's code under invite_code beside the inherited instance id.
 */
package ir.dorrora.sesoot.data.remote.model.invitefriends;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Redeems a friend's invite code for this user.
 */
public class RequestRedeemInvite extends BaseRequest {

    @SerializedName("invite_code")
    private String inviteCode;

    /**
     * Stores the code as given, so the caller must trim or check it.
     */
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}

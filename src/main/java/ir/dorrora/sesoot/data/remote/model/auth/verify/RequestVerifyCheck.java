package ir.dorrora.sesoot.data.remote.model.auth.verify;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Body of v1/user/verification/check: the instance id and the six-digit code from the SMS.
 */
public class RequestVerifyCheck extends BaseRequest {

    @SerializedName("code")
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}

package ir.dorrora.sesoot.data.remote.model.moneytransfer;

import com.google.gson.annotations.SerializedName;

/**
 * Plain reply of the commit-transfer card endpoint (no code/data envelope): whether the money
 * moved, and otherwise the result code and description.
 */
public class ResponseCommitTransfer {

    @SerializedName("IsSuccessful")
    private boolean successful;

    @SerializedName("ResultCode")
    private String resultCode;

    @SerializedName("ResultDescription")
    private String resultDescription;

    public boolean isSuccessful() {
        return successful;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}

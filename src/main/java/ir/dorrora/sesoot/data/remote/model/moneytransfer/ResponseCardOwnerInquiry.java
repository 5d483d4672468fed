package ir.dorrora.sesoot.data.remote.model.moneytransfer;

import com.google.gson.annotations.SerializedName;

/**
 * Plain reply of the owner-inquiry card endpoint (no code/data envelope), PascalCase like its
 * request. When successful it names the destination card's owner and the transaction id the
 * commit must send; otherwise the result code and description say why.
 */
public class ResponseCardOwnerInquiry {

    @SerializedName("IsSuccessful")
    private boolean successful;

    @SerializedName("TransactionId")
    private String transactionId;

    @SerializedName("OwnerName")
    private String ownerName;

    @SerializedName("ResultCode")
    private String resultCode;

    @SerializedName("ResultDescription")
    private String resultDescription;

    public boolean isSuccessful() {
        return successful;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}

package ir.dorrora.sesoot.data.remote.model.moneytransfer;

import com.google.gson.annotations.SerializedName;

/**
 * The keys of the owner inquiry plus the inquiry's transaction id. The key is PascalCase like the
 * keys of BaseTransferRequest, which this card endpoint takes.
 */
public class RequestCommitTransfer extends BaseTransferRequest {

    @SerializedName("TransactionId")
    private String transactionId;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}

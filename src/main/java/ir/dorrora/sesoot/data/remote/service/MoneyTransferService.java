/*
 * Handles the two steps of a money transfer, looking up a card's owner and committing the
 * transfer, each through NetworkAgent.callService. In each case the request is serialized with
 * Gson into a JSONObject, sent with its own HSM token (getTokenHSM512() for the inquiry,
 * getTokenHSM1024() for the commit), and the returned string is parsed into the matching response
 * type. Both run inside an AbstractInteractor on ThreadExecutor and report only through their
 * listener interfaces. The class is a lazily created singleton with no per-call state, and its
 * empty cancelAllRequests cannot stop a call in progress.
 */
package ir.dorrora.sesoot.data.remote.service;

import android.text.TextUtils;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.remote.critical.NetworkAgent;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.RequestCardOwnerInquiry;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.RequestCommitTransfer;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCardOwnerInquiry;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.ResponseCommitTransfer;
import ir.dorrora.sesoot.ui.base.threading.base.AbstractInteractor;
import ir.dorrora.sesoot.ui.base.threading.impl.ThreadExecutor;

import org.json.JSONObject;

public class MoneyTransferService extends BaseService {

    // region singleton
    private static MoneyTransferService instance;

    private MoneyTransferService() {
    }

    public static MoneyTransferService getInstance() {
        if (instance == null) {
            instance = new MoneyTransferService();
        }
        return instance;
    }
    // endregion

    // region functions
    public void makeCardOwnerInquiry(final RequestCardOwnerInquiry request, final OnOwnerInquiryListener listener) {
        // Hands the inquiry to ThreadExecutor and returns; the result arrives only through
        // OnOwnerInquiryListener.
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                JSONObject jObj;
                String result;
                try {
                    Gson gson = new Gson();
                    String jsonObjIn = gson.toJson(request, RequestCardOwnerInquiry.class);
                    // callService takes a JSONObject, so the Gson output is re-parsed; a failure
                    // here or in the call goes to the outer catch.
                    jObj = new JSONObject(jsonObjIn);
                    result = NetworkAgent.getInstance().callService(getTokenHSM512(), jObj);

                    try {
                        // TextUtils.isEmpty is true for null and "", so both give the "Null
                        // Response" failure instead of reaching Gson.
                        if (!TextUtils.isEmpty(result)) {
                            ResponseCardOwnerInquiry response = gson.fromJson(result, ResponseCardOwnerInquiry.class);
                            if (listener != null)
                                listener.onSuccess(response);
                        } else {
                            listener.onFailure("Null Response");
                        }
                    } catch (Exception e) {
                        if (listener != null)
                            listener.onFailure(e.getMessage());
                    }

                } catch (Exception e) {
                    // Covers serialization and network errors; e.getMessage() can be null for
                    // exceptions without a message.
                    if (listener != null)
                        listener.onFailure(e.getMessage());
                }
            }
        });
    }

    public void commitMoneyTransfer(final RequestCommitTransfer request, final OnCommitTransferListener listener) {
        // The same flow as the inquiry, but it sends a RequestCommitTransfer and expects a
        // ResponseCommitTransfer.
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                JSONObject jObj;
                String result;
                try {
                    Gson gson = new Gson();
                    String jsonObjIn = gson.toJson(request, RequestCommitTransfer.class);
                    jObj = new JSONObject(jsonObjIn);
                    // Uses getTokenHSM1024(), not the getTokenHSM512() used for the inquiry.
                    result = NetworkAgent.getInstance().callService(getTokenHSM1024(), jObj);

                    try {
                        if (!TextUtils.isEmpty(result)) {
                            // A body Gson cannot parse throws, and the inner catch turns it into
                            // onFailure.
                            ResponseCommitTransfer response = gson.fromJson(result, ResponseCommitTransfer.class);
                            if (listener != null)
                                listener.onSuccess(response);
                        } else {
                            listener.onFailure("Null Response");
                        }
                    } catch (Exception e) {
                        if (listener != null)
                            listener.onFailure(e.getMessage());
                    }

                } catch (Exception e) {
                    // Any exception before the result is checked ends here as onFailure.
                    if (listener != null)
                        listener.onFailure(e.getMessage());
                }
            }
        });
    }
    // endregion

    // region override
    @Override
    public void cancelAllRequests() {
    }
    // endregion

    // region listeners
    public interface OnOwnerInquiryListener {
        void onSuccess(ResponseCardOwnerInquiry response);

        void onFailure(String message);
    }

    /**
     * Callback contract for commitMoneyTransfer; both methods are called from inside the executed
     * interactor.
     */
    public interface OnCommitTransferListener {
        void onSuccess(ResponseCommitTransfer response);

        void onFailure(String message);
    }
    // endregion
}

/*
 * Looks up a card balance by serializing the request with Gson into a JSONObject and passing it,
 * with the token from getTokenHSM128(), to NetworkAgent.callService. The returned string is then
 * parsed into a ResponseCardBalance. The work runs inside an AbstractInteractor given to
 * ThreadExecutor, so the outcome reaches the caller only through OnCardBalanceResponseListener,
 * called from wherever that interactor runs. The class is a lazily created singleton with no
 * per-request state. Its cancelAllRequests is empty, so a lookup that has started cannot be
 * stopped through it.
 */
package ir.dorrora.sesoot.data.remote.service;

import android.text.TextUtils;

import com.google.gson.Gson;

import ir.dorrora.sesoot.data.remote.critical.NetworkAgent;
import ir.dorrora.sesoot.data.remote.model.cardbalance.RequestCardBalance;
import ir.dorrora.sesoot.data.remote.model.cardbalance.ResponseCardBalance;
import ir.dorrora.sesoot.ui.base.threading.base.AbstractInteractor;
import ir.dorrora.sesoot.ui.base.threading.impl.ThreadExecutor;

import org.json.JSONObject;

public class CardBalanceService extends BaseService {

    // region singleton
    private static CardBalanceService instance;

    private CardBalanceService() {
    }

    public static CardBalanceService getInstance() {
        if (instance == null) {
            instance = new CardBalanceService();
        }
        return instance;
    }
    // endregion

    // region functions
    public void getCardBalance(final RequestCardBalance request, final OnCardBalanceResponseListener listener) {
        // getCardBalance returns once the interactor is handed over; nothing is returned directly.
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                JSONObject jObj;
                String result;
                try {
                    Gson gson = new Gson();
                    // Goes through Gson and then org.json because callService takes a JSONObject;
                    // if the JSONObject constructor throws, the outer catch reports it as
                    // onFailure.
                    String jsonObjIn = gson.toJson(request, RequestCardBalance.class);
                    jObj = new JSONObject(jsonObjIn);
                    result = NetworkAgent.getInstance().callService(getTokenHSM128(), jObj);

                    try {
                        // TextUtils.isEmpty is true for both null and "", so either result takes
                        // the "Null Response" branch instead of reaching Gson.
                        if (!TextUtils.isEmpty(result)) {
                            // A malformed body makes Gson throw, and the inner catch turns that
                            // into onFailure.
                            ResponseCardBalance response = gson.fromJson(result, ResponseCardBalance.class);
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
                    // The outer catch covers serialization and the network call; e.getMessage()
                    // can be null when the exception carries no message.
                    if (listener != null)
                        listener.onFailure(e.getMessage());
                }
            }
        });
    }
    // endregion

    @Override
    public void cancelAllRequests() {
    }

    // region Listeners
    public interface OnCardBalanceResponseListener {
        void onSuccess(ResponseCardBalance response);

        void onFailure(String message);
    }
    // endregion
}

/*
 * Runs JSON requests in the background through one lazily created shared instance. Its
 * single-thread executor handles requests one at a time, in submission order. Each task calls
 * AsyncTaskStep.execute synchronously, then reports either the parsed JSON object or an error
 * message to the caller's ResponseCallback.
 */
package ir.dorrora.mobilepayment.binder.network;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {

    private static RequestSender instance;
    /**
     * Owned by the singleton for the life of the process, so a long-running request delays every
     * request queued behind it.
     */
    private ExecutorService executor;

    private RequestSender() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static RequestSender getInstance() {

        // Creates the instance on the first call; later calls return the same object and so share
        // one queue.
        if (instance == null)
            instance = new RequestSender();

        return instance;
    }

    /**
     * Callbacks run on the executor thread, not on the caller's thread. A null or empty response
     * goes to onFailure; unparseable JSON reports the parser's message.
     */
    private void executeRequest(JSONObject request, ResponseCallback callback) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                String s = AsyncTaskStep.execute(request);
                if (TextUtils.isEmpty(s)) {
                    callback.onFailure("response is null");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        callback.onSuccess(jsonObject);
                    } catch (JSONException e) {
                        callback.onFailure(e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Behaves the same as submitRequest: both queue the request on the shared executor.
     */
    public void sendRequest(JSONObject request, ResponseCallback callback) {
        executeRequest(request, callback);
    }

    public void submitRequest(JSONObject request, ResponseCallback callback) {
        executeRequest(request, callback);
    }

    /**
     * Implemented by callers to receive the outcome of a request, delivered on the executor
     * thread.
     */
    public interface ResponseCallback {
        void onSuccess(JSONObject response);

        void onFailure(String errorMessage);
    }

}

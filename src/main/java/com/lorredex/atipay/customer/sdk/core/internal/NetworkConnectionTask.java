/*
 * Sends one JSON POST on a background thread and delivers the reply to a listener on the main
 * thread. doInBackground builds an OkHttp client that uses CryptoUtils' trust manager and posts
 * the body with the given headers. A successful reply is packed into a ServerResponse along with
 * its headers, request config and data holder, and onPostExecute hands it to the PayloadListener.
 * A null result goes to the data holder's failure callback unless AppState.state is
 * EXECUTE_PAYMENT or PAYMENT_EXECUTED. In those states a payment-completed value is written to the
 * GATT characteristic instead.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.os.AsyncTask;

import com.lorredex.atipay.customer.sdk.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

final class NetworkConnectionTask extends AsyncTask {
    private final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private PayloadListener callback;
    private String url;
    private String body;
    private Headers headers;
    private DataHolder dataHolder;
    private RequestConfig requestConfig;

    NetworkConnectionTask(PayloadListener callback, String url, String body, Headers headers, DataHolder dataHolder, RequestConfig requestConfig) {
        this.callback = callback;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.dataHolder = dataHolder;
        this.requestConfig = requestConfig;
    }

    /**
     * Returns an empty builder; its fields are package-private and are assigned directly.
     */
    public static NetworkConnectionBuilder builder() {
        return new NetworkConnectionBuilder();
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // Runs on the worker thread; the returned ServerResponse, or null, is delivered to
        // onPostExecute on the main thread.
        return sendRequest();
    }


    @Override
    protected final void onPostExecute(Object object) {

        // The cast holds because doInBackground returns only sendRequest's result, which is a
        // ServerResponse or null.
        ServerResponse serverResponse = (ServerResponse) object;
        super.onPostExecute(serverResponse);
        if (serverResponse != null) {
            callback.handle(serverResponse);
        } else if (AppState.state != FlowState.EXECUTE_PAYMENT && AppState.state != FlowState.PAYMENT_EXECUTED) {
            // No answer (an HTTP error or no connection): the request's failure path runs. In the
            // payment's own states sendRequest has already answered the terminal.
            dataHolder.responseCallback.onFailure();
        }

    }

    @Override
    protected final void onPreExecute() {

        super.onPreExecute();

    }


    private ServerResponse sendRequest() {
        ServerResponse serverResponse = null;

        // The media type declares UTF-8, so the body string is encoded as UTF-8.
        RequestBody requestBody = RequestBody.create(jsonMediaType, body);
        okhttp3.Request request = new okhttp3.Request.Builder()
                .headers(headers)
                .url(url)
                .post(requestBody)
                .build();

        // A new client is built for each request, so the asset certificate is reread each time.
        // Connect and write give up after 10 seconds and reads after 30; a timeout surfaces as an
        // IOException in the catch below.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(CryptoUtils.sslSocketFactory(), CryptoUtils.trustManager())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        try {
            okhttp3.Response response = client.newCall(request).execute();

            // isSuccessful means a 2xx status; any other status leaves serverResponse null, so
            // onPostExecute takes the no-answer path.
            if (response != null && response.isSuccessful()) {

                new StringBuilder().append("doInBackground: ").append(response.code());
                new StringBuilder().append("timestamp: ").append(response.headers().get("KKW_TIMESTAMP"));
                new StringBuilder().append("url: ").append(url);
                new StringBuilder().append("header: ").append(headers);


                serverResponse = new ServerResponse();
                // string() reads the whole body as text, and it must run before the response is
                // closed below.
                serverResponse.response = response.body().string();
                serverResponse.headers = response.headers();
                serverResponse.requestConfigBean = requestConfig;
                serverResponse.dataHolder = dataHolder;

            } else if (AppState.gatt != null
                    && (AppState.state == FlowState.EXECUTE_PAYMENT || AppState.state == FlowState.PAYMENT_EXECUTED)) {
                AppState.characteristic.setValue((new PaymentCompletedState().toBytes()));
                AppState.gatt.writeCharacteristic(AppState.characteristic);
            }
            if (response != null) {
                response.close();
            }

        } catch (IOException e) {

            e.printStackTrace();
            if (AppState.gatt != null
                    && (AppState.state == FlowState.EXECUTE_PAYMENT || AppState.state == FlowState.PAYMENT_EXECUTED)) {
                AppState.characteristic.setValue((new PaymentCompletedState().toBytes()));
                AppState.gatt.writeCharacteristic(AppState.characteristic);
            }
            // This message is shown for every I/O failure, in any flow state, and the method still
            // returns null.
            MainActivity.current.showMessage(AppState.context.getString(R.string.no_response_from_server_error));
        }

        return serverResponse;

    }

    /**
     * Holds the same six values the constructor takes; toString lists all of them, including the
     * full request body.
     */
    public static final class NetworkConnectionBuilder {
        PayloadListener onNetworkCallBack;
        String url;
        String body;
        Headers headers;
        DataHolder dataHolder;
        RequestConfig requestConfigBean;

        NetworkConnectionBuilder() {}

        @Override
        public final String toString() {
            return "NetworkConnection.NetworkConnectionBuilder(onNetworkCallBack=" + onNetworkCallBack + ", url=" + url
                    + ", body=" + body + ", headers=" + headers + ", dataHolder=" + dataHolder
                    + ", requestConfigBean=" + requestConfigBean + ")";
        }
    }
}

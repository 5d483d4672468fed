package ir.dorrora.mobilepayment.binder.network;

import android.content.Context;

import ir.dorrora.mobilepayment.binder.SepPaymentService;
import ir.dorrora.mobilepayment.binder.jalali.CardUtils;
import ir.dorrora.mobilepayment.binder.jalali.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * One blocking exchange with the payment gateway: the request is POSTed as JSON to the gateway
 * address over HTTPS, and the reply body is returned. Runs on the caller's thread.
 */
class AsyncTaskStep {

    /**
     * Used until CardUtils.init has set the session timeout.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 30;

    /**
     * The reply body of an HTTP 200, or null when there is no service, the address is not https,
     * the gateway answers another status, or the exchange fails.
     */
    static String execute(JSONObject request) {
        Context context = SepPaymentService.getInstance();
        if (context == null || request == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(CardUtils.getSeppayAddress(context));
            connection = (HttpURLConnection) url.openConnection();
            if (!(connection instanceof HttpsURLConnection)) {
                Logger.log("gateway address is not https");
                return null;
            }
            int timeout = (CardUtils.sessionTimeout > 0 ? CardUtils.sessionTimeout : DEFAULT_TIMEOUT_SECONDS) * 1000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");

            byte[] body = request.toString().getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }

            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Logger.log("gateway answered " + status);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } catch (IOException e) {
            Logger.log(e.getLocalizedMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toString("UTF-8");
    }
}

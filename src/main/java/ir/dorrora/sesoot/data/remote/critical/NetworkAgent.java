/*
 * Sends a JSON body to a URL as an encrypted POST and returns the response text. callService asks
 * MySecurityManager for a new AES key on every call, wraps the encoded "key#data" string in single
 * quotes and writes it over an HttpsURLConnection. A status other than 200 returns null, and so
 * does any exception, encryption failures included, so callers cannot tell one failure from
 * another.
 */
package ir.dorrora.sesoot.data.remote.critical;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class NetworkAgent {

    private static NetworkAgent instance;

    public static NetworkAgent getInstance() {
        if (instance == null) {
            instance = new NetworkAgent();
        }
        return instance;
    }

    private NetworkAgent() {
    }

    public String callService(String url, JSONObject requestBody) {
        try {
            byte[] keyInBytes = MySecurityManager.getInstance().getNewGeneratedSymmetricKey();

            String data = MySecurityManager.getInstance().getEncodedRequest(requestBody.toString(), keyInBytes);
            String body = "'" + data + "'";

            URL finalUrl = new URL(url);
            // The cast throws ClassCastException for a plain http URL, and the outer catch turns
            // that into null.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) finalUrl.openConnection();
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setInstanceFollowRedirects(false);
            httpsURLConnection.setDefaultUseCaches(false);
            httpsURLConnection.setAllowUserInteraction(false);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setUseCaches(false);
            httpsURLConnection.setConnectTimeout(60000);
            httpsURLConnection.setReadTimeout(60000);
            httpsURLConnection.setRequestProperty("Content-Type", "application/json");
            httpsURLConnection.connect();
            OutputStreamWriter out = new OutputStreamWriter(httpsURLConnection.getOutputStream());
            out.write(body);
            out.close();
            // Sends the written body and blocks for the reply, bounded by the 60-second connect
            // and read limits set above.
            int HttpResult = httpsURLConnection.getResponseCode();

            if (HttpResult == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(httpsURLConnection.getInputStream(), "utf-8"));
                try {
                    String line = null;
                    StringBuilder sb = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        // readLine drops line terminators, so each line gets "\n" back: a body
                        // "a\r\nb" is returned as "a\nb\n".
                        sb.append(line).append("\n");
                    }
                    return sb.toString();
                } finally {
                    br.close();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

}

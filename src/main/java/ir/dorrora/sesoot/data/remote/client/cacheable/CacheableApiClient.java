/*
 * Builds one shared OkHttp client and Retrofit instance with TLS 1.1/1.2, certificate pinning, a
 * strict hostname check, a 30 MB on-disk response cache and Gson conversion. Three interceptors
 * act on calls: offline requests are forced to the cache, and the session id from AppDataManager
 * is added as a cookie header. Responses fetched from the network are rewritten to be cacheable
 * for an hour. getInstance creates everything on first use or when Retrofit is still null, and
 * otherwise only rebuilds Retrofit on the existing client when a different base URL is asked for.
 * Client and Retrofit are static, so cancelAllRequests reaches calls made through any instance.
 */
package ir.dorrora.sesoot.data.remote.client.cacheable;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.client.base.BaseApiClient;
import ir.dorrora.sesoot.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.apache.commons.lang3.exception.ExceptionUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CacheableApiClient extends BaseApiClient {

    private static CacheableApiClient instance;
    private static OkHttpClient client;
    private static Retrofit retrofit;

    /**
     * Seconds: 1 * 60 * 60 = 3600, the max-age stamped onto every network response.
     */
    private int cacheMaxAge = 1 * 60 * 60;
    /**
     * Seconds: 7 * 24 * 60 * 60 = 604800, so while offline a cached response up to a week stale
     * can still be served.
     */
    private int offlineMaxStale = 7 * 24 * 60 * 60;

    private CacheableApiClient(String baseUrl) {
        try {
            // Each of the two host patterns from getSeed128 and getSeed256 gets both pin values,
            // and OkHttp accepts a connection when any pin listed for its host matches the
            // certificate chain.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add(getSeed128(), getEncryptedSeed128())
                    .add(getSeed256(), getEncryptedSeed128())
                    .add(getSeed128(), getEncryptedSeed256Alt())
                    .add(getSeed256(), getEncryptedSeed256Alt())
                    .build();

            // Starts from MODERN_TLS but narrows the versions to TLS 1.1 and 1.2, so a server
            // offering neither fails the handshake.
            ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
            specBuilder.tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2);

            ArrayList<ConnectionSpec> specs = new ArrayList<>();
            specs.add(specBuilder.build());

            TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();

            File httpCacheDirectory = new File(SepApp.getContext().getCacheDir(), "req-cache");
            // 30 * 1024 * 1024 = 31457280 bytes under req-cache in the app cache directory; OkHttp
            // evicts older entries past that size.
            Cache cache = new Cache(httpCacheDirectory, 30 * 1024 * 1024);

            // Redirects are not followed, so a 3xx comes back as the response itself, and connect,
            // read and write each time out after 120 seconds; the two plain interceptors run in
            // the order added, before the cache, while the network interceptor sees only real
            // server traffic.
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.systemDefaultTrustManager())
                    .connectionSpecs(specs)
                    .certificatePinner(certificatePinner)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // A connection passes only when the name is one of the two configured
                            // hosts, the session is still valid, its peer host equals that name
                            // and its peer port is 1443, so these hosts must be reached on port
                            // 1443.
                            if ((hostname.equals(getSeed128()) || hostname.equals(getSeed256())) && session.isValid() && session.getPeerHost().equals(hostname) && session.getPeerPort() == 1443) {
                                return true;
                            }
                            return false;
                        }
                    })
                    .retryOnConnectionFailure(true)
                    .followSslRedirects(false)
                    .followRedirects(false)
                    .cache(cache)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        // With only-if-cached and max-stale=604800, OkHttp answers from a cached
                        // entry up to a week past expiry, or returns a 504 when none is stored.
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();

                            // Serve from the cache when there is no network connection
                            if (!NetworkUtils.isNetworkAvailable())
                                request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + offlineMaxStale).build();

                            return chain.proceed(request);
                        }
                    })
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request originalRequest = chain.request();

                            // The session id is read from AppDataManager on every request, so an
                            // id saved after a refresh is sent with the next call; addHeader
                            // appends and does not replace an existing cookie header.
                            Request modifiedRequest = originalRequest.newBuilder()
                                    .addHeader("cookie", AppDataManager.getInstance().getSessionId())
                                    .build();
                            return chain.proceed(modifiedRequest);
                        }
                    })
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Replaces whatever Cache-Control the server sent, so the cache treats
                            // each fetched response as fresh for 3600 seconds.
                            Response response = chain.proceed(chain.request());
                            return response.newBuilder()
                                    .header("Cache-Control", "public, max-age=" + cacheMaxAge)
                                    .build();
                        }
                    })
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } catch (KeyManagementException e) {
            // If setup throws, retrofit keeps its old value, which on first use is null, so the
            // next getInstance call tries to build everything again.
            CrashlyticsCore.getInstance().log(Log.ERROR, "cacheable-api-client", ExceptionUtils.getRootCauseMessage(e.getCause()));
        } catch (NoSuchAlgorithmException e) {
            CrashlyticsCore.getInstance().log(Log.ERROR, "cacheable-api-client", ExceptionUtils.getRootCauseMessage(e.getCause()));
        }
    }

    /**
     * Synchronized so concurrent first calls share one setup; for example, after building with URL
     * A, asking for URL B replaces retrofit with one bound to B on the same client, and every
     * getRetrofit caller then sees B.
     */
    public static synchronized CacheableApiClient getInstance(String baseUrl) {
        if (instance == null || retrofit == null) {
            instance = new CacheableApiClient(baseUrl);
        } else if (!retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Cancels queued and running calls on the shared dispatcher; before the client exists it does
     * nothing.
     */
    public static void cancelAllRequests() {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}

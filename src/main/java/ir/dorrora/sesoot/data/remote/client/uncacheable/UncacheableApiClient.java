/*
 * Builds a Retrofit client whose OkHttp layer pins certificates, limits the TLS versions, checks
 * hostnames, refuses redirects and adds a session cookie header to each request. getInstance runs
 * the private constructor on every call, which replaces the static httpClient and retrofit.
 * getRetrofit and cancelAllRequests then act on whichever client was built last. The class is its
 * own Interceptor, so intercept runs for every call made through that client.
 */
package ir.dorrora.sesoot.data.remote.client.uncacheable;

import com.crashlytics.android.core.CrashlyticsCore;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.client.base.BaseApiClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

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

public class UncacheableApiClient extends BaseApiClient implements Interceptor {

    private static Retrofit retrofit;
    private static OkHttpClient httpClient;
    private static UncacheableApiClient instance;

    /**
     * Builds a fresh client on each call instead of reusing instance, so a different baseUrl takes
     * effect at once.
     */
    public static UncacheableApiClient getInstance(String baseUrl) {
        instance = new UncacheableApiClient(baseUrl);
        return instance;
    }

    private UncacheableApiClient(String baseUrl) {
        try {
            // Each add pairs a host from getSeed128, getSeed256 or getSeed512 with a pin value. A
            // connection to a listed host succeeds only if its certificate chain matches one of
            // the pins added for that host.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add(getSeed128(), getEncryptedSeed128())
                    .add(getSeed256(), getEncryptedSeed128())
                    .add(getSeed128(), getEncryptedSeed256Alt())
                    .add(getSeed256(), getEncryptedSeed256Alt())
                    .add(getSeed512(), getEncryptedSeed128())
                    .add(getSeed512(), getEncryptedSeed256Alt())
                    .build();

            // Starts from OkHttp's MODERN_TLS cipher suites and narrows the allowed protocols to
            // the two listed versions.
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                    .build();

            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();

            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(this)
                    .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.systemDefaultTrustManager())
                    .connectionSpecs(specs)
                    .certificatePinner(certificatePinner)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // A host passes only if it equals one of the two seed values, the
                            // session is valid, the session's peer host equals the hostname and
                            // the peer port is 1443.
                            return (hostname.equals(getSeed128()) || hostname.equals(getSeed256())) && session.isValid() && session.getPeerHost().equals(hostname) && session.getPeerPort() == 1443;
                        }
                    })
                    .retryOnConnectionFailure(true)
                    .followSslRedirects(false)
                    .followRedirects(false)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } catch (KeyManagementException e) {
            // If either exception is raised, any static field not yet assigned keeps its previous
            // value, or stays null on first use, so getRetrofit can return null. 6 is Android's
            // ERROR log priority.
            CrashlyticsCore.getInstance().log(6, "uncacheable-api-client", ExceptionUtils.getRootCauseMessage(e.getCause()));
        } catch (NoSuchAlgorithmException e) {
            CrashlyticsCore.getInstance().log(6, "uncacheable-api-client", ExceptionUtils.getRootCauseMessage(e.getCause()));
        }
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // addHeader appends instead of replacing, so a request that already has a cookie header
        // sends both values.
        Request newRequest = chain.request().newBuilder()
                .addHeader("cookie", AppDataManager.getInstance().getSessionId())
                .build();

        return chain.proceed(newRequest);
    }

    /**
     * Cancels queued and running calls on the most recently built client only, and does nothing
     * before the first getInstance.
     */
    public static void cancelAllRequests() {
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
    }
}

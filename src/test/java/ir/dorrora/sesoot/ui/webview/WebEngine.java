package ir.dorrora.sesoot.ui.webview;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ir.dorrora.sesoot.host.PhoneLauncher;

/**
 * The browser engine behind the app's WebView in tests. Robolectric's WebView shadow only records
 * what the app asks it to load; this fetches that address from the stand-in server as a browser
 * would and tells the app's WebViewClient what a browser tells it: a page started and finished, a
 * link the user tapped, a certificate it does not trust.
 */
public final class WebEngine {

    private static final Pattern ANCHOR = Pattern.compile("<a id=\"([^\"]+)\" href=\"([^\"]*)\"");

    private WebEngine() {
    }

    /** The address the app last asked the view to load, as a browser reads it. */
    static String address(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        // The URL standard drops tabs and line breaks from an address.
        return url == null ? null : url.replaceAll("[\t\n\r]", "");
    }

    /** Loads the address the app last asked for, telling the app's client; returns the page. */
    public static String load(WebView view) throws IOException {
        String url = address(view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        String html = fetch(url);
        client.onPageFinished(view, url);
        PhoneLauncher.settle();
        return html;
    }

    /**
     * The user taps a link of the page: the app's client decides whether the view loads it.
     * Returns true when the app took the address over (the view does not load it).
     */
    static boolean tap(WebView view, String url) {
        boolean takenOver = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request(url));
        PhoneLauncher.settle();
        return takenOver;
    }

    /**
     * The certificate of the page the view loads is not trusted: the engine asks the app's client
     * what to do. Returns the handler, which holds the answer once the user has given it.
     */
    static Answer sslError(WebView view) {
        Answer answer = new Answer();
        long now = System.currentTimeMillis();
        SslCertificate certificate = new SslCertificate("localhost", "localhost", new Date(now), new Date(now + 86400000L));
        shadowOf(view).getWebViewClient().onReceivedSslError(view, answer,
                new SslError(SslError.SSL_UNTRUSTED, certificate, address(view)));
        PhoneLauncher.settle();
        return answer;
    }

    /** The engine's side of an SSL error: what the app answered, or null while it has not. */
    static final class Answer extends SslErrorHandler {

        volatile String given;

        @Override
        public void proceed() {
            given = "proceed";
        }

        @Override
        public void cancel() {
            given = "cancel";
        }
    }

    /** The address of the page's link with this id. */
    static String link(String html, String id) {
        Matcher anchor = ANCHOR.matcher(html);
        while (anchor.find()) {
            if (anchor.group(1).equals(id)) {
                return anchor.group(2).replace("&amp;", "&");
            }
        }
        throw new AssertionError("the page has no link " + id + ":\n" + html);
    }

    /** The text of the page's element with this id. */
    public static String text(String html, String id) {
        Matcher element = Pattern.compile("id=\"" + id + "\"[^>]*>([^<]*)<").matcher(html);
        if (!element.find()) {
            throw new AssertionError("the page has no " + id + ":\n" + html);
        }
        return element.group(1);
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static WebResourceRequest request(String url) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}

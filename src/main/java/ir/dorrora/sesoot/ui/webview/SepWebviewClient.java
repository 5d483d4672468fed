/*
 * Routes WebView navigation and load events to a WebNavigationListener. Each requested URL goes to
 * isAllowedToLoadNewAddress and is then either loaded explicitly or stopped. Network-class load
 * errors set a flag, so the next finish is reported as a failure and the next start shows no
 * loading. Certificate errors open FragmentSslErrorWarning, whose buttons proceed or cancel the
 * request. Most callbacks clear the WebView cache first.
 */
package ir.dorrora.sesoot.ui.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

public class SepWebviewClient extends WebViewClient {

    private AppCompatActivity activity;
    /**
     * Set by onReceivedError for listed error codes, read by onPageFinished and onPageStarted, and
     * reset at the end of onPageStarted.
     */
    private boolean errorOccurred;
    /**
     * May be null, in which case the client reports nothing and loads each URL itself.
     */
    private WebNavigationListener listener;

    SepWebviewClient(AppCompatActivity activity, WebNavigationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // With a listener both branches return true, cancelling the WebView's own load; the client
        // then either loads the URL itself or stops.
        if (listener != null) {
            if (listener.isAllowedToLoadNewAddress(url)) {
                view.clearCache(true);
                view.loadUrl(url);
                return true;

            } else {
                view.clearCache(true);
                view.stopLoading();
                return true;
            }
        }

        view.clearCache(true);
        view.loadUrl(url);
        return false;
    }

    /**
     * The request-based variant used on API 24 and later, with the same routing on the request's
     * URL.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        if (listener != null) {
            if (listener.isAllowedToLoadNewAddress(request.getUrl().toString())) {
                view.clearCache(true);
                view.loadUrl(request.getUrl().toString());
                return true;

            } else {
                view.clearCache(true);
                view.stopLoading();
                return true;
            }
        }

        view.clearCache(true);
        view.loadUrl(request.getUrl().toString());
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // After an error, the next page start skips the loading indicator; the flag is then
        // cleared for the load after it.
        if (!errorOccurred) {
            if (listener != null) {
                view.clearCache(true);
                listener.onPageLoadStart(url);
            }
        }

        errorOccurred = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A finish with no error reports finish and success; after an error it reports finish and
        // the error again, so the retry panel stays up.
        if (!errorOccurred) {
            if (listener != null) {
                view.clearCache(true);
                listener.onPageLoadFinish(url);
                listener.onPageLoadSuccess(url);
            }

        } else {
            if (listener != null) {
                view.clearCache(true);
                listener.onPageLoadFinish(url);
                listener.onLoadFromCacheOrNetworkError(url);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // The request stays pending until the dialog's buttons call proceed or cancel on the final
        // handler.
        FragmentSslErrorWarning sslErrorWarning =
                FragmentSslErrorWarning.newInstance(new FragmentSslErrorWarning.OnKeyListener() {
                    @Override
                    public void onOkClick() {
                        handler.proceed();
                    }

                    @Override
                    public void onCancelClick() {
                        handler.cancel();
                    }
                });
        // The canonical class name serves as the fragment tag.
        sslErrorWarning.show(activity.getSupportFragmentManager(), sslErrorWarning.getClass().getCanonicalName());
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // A form resubmission is always resent without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only codes in isNetworkError's list switch to the retry state; other errors go only to
        // the default handling.
        if (listener != null && isNetworkError(errorCode)) {
            view.clearCache(true);
            listener.onLoadFromCacheOrNetworkError(failingUrl);
            errorOccurred = true;

            // Logged as description|code.
            Crashlytics.log(description + "|" + errorCode);
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This variant also fires for subresources, so a failing image or script with a listed
        // code also triggers the retry state.
        if (listener != null && isNetworkError(error.getErrorCode())) {
            view.clearCache(true);
            listener.onLoadFromCacheOrNetworkError(request.getUrl().toString());
            errorOccurred = true;

            Crashlytics.log(error.getDescription() + "|" + error.getErrorCode());
        }

        super.onReceivedError(view, request, error);
    }

    /**
     * Membership test against fourteen WebViewClient error constants; other codes, such as
     * ERROR_UNKNOWN and ERROR_TOO_MANY_REQUESTS, return false.
     */
    private boolean isNetworkError(int errorCode) {
        Integer[] errors = new Integer[] {
                WebViewClient.ERROR_HOST_LOOKUP,
                WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME,
                WebViewClient.ERROR_AUTHENTICATION,
                WebViewClient.ERROR_PROXY_AUTHENTICATION,
                WebViewClient.ERROR_CONNECT,
                WebViewClient.ERROR_IO,
                WebViewClient.ERROR_TIMEOUT,
                WebViewClient.ERROR_REDIRECT_LOOP,
                WebViewClient.ERROR_UNSUPPORTED_SCHEME,
                WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
                WebViewClient.ERROR_BAD_URL,
                WebViewClient.ERROR_FILE,
                WebViewClient.ERROR_FILE_NOT_FOUND,
                WebViewClient.ERROR_UNSAFE_RESOURCE
        };

        List<Integer> errorCodes = new ArrayList<>();

        for (int i = 0; i < errors.length; i++) {
            errorCodes.add(i, errors[i]);
        }

        // contains boxes the int and compares with equals, so matching is by value.
        return errorCodes.contains(errorCode);
    }
}

/*
 * Routes WebView events to a WebNavigationContract, which may be null. Link clicks are filtered by
 * its isAllowedToLoadNewAddress, page start and finish are forwarded to it, and form resubmission
 * follows its allowFormResubmission. With no contract, every link loads and resubmission is
 * refused. SSL and resource errors go to the default WebViewClient handling.
 */
package ir.dorrora.sesoot.ui.webview.model;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SepWebviewClient extends WebViewClient {

    private WebNavigationContract navigationContract;

    public SepWebviewClient(WebNavigationContract navigationContract) {
        this.navigationContract = navigationContract;
    }

    /**
     * Always returns true, so the WebView never follows a link by itself. Allowed URLs are loaded
     * explicitly through loadUrl, and refused ones just stop the current load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (navigationContract != null) {
            if (navigationContract.isAllowedToLoadNewAddress(url)) {
                view.loadUrl(url);
                return true;
            } else {
                view.stopLoading();
                return true;
            }
        } else {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Same rules as the String overload, for API 24 and above, where the WebView passes a
     * WebResourceRequest whose Uri is turned into a string for the check.
     */
    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (navigationContract != null) {
            if (navigationContract.isAllowedToLoadNewAddress(request.getUrl().toString())) {
                view.loadUrl(request.getUrl().toString());
                return true;
            } else {
                view.stopLoading();
                return true;
            }
        } else {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (navigationContract != null) {
            navigationContract.onPageLoadStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (navigationContract != null) {
            navigationContract.onPageLoadFinish(url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient behaviour cancels the load on any SSL error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // A null contract falls to the else branch, so the form is not posted again.
        if (navigationContract != null && navigationContract.allowFormResubmission()) {
            resend.sendToTarget();
        } else {
            dontResend.sendToTarget();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}

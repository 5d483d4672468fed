/*
 * Passes WebView navigation and page events to an optional OnWebViewListener. Both URL-loading
 * callbacks return true and then either load the URL into the same view when the listener approves
 * it or stop loading otherwise. Page start and finish are forwarded, and SSL errors and form
 * resubmission are settled by the listener's flags. Without a listener every link loads, forms are
 * resent and SSL errors get WebViewClient's default handling.
 */
package ir.dorrora.sesoot.ui.widgets;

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

public class SepWebviewClient extends WebViewClient
{
    private OnWebViewListener listener;

    public SepWebviewClient(OnWebViewListener listener)
    {
        this.listener=listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning true tells WebView not to load the URL itself, so loading happens only through
        // the explicit loadUrl calls below.
        boolean overrideUrlLoading=true;

        if (listener!=null)
        {
            if (listener.onNewUrlLoading(url))
                view.loadUrl(url);
            else
            {
                view.stopLoading();
                overrideUrlLoading=true;
            }
        }
        else
            view.loadUrl(url);

        return overrideUrlLoading;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        // Same decision as the String overload, taking the URL from the request; WebView calls
        // this variant on API 24 and later.
        boolean overrideUrlLoading=true;

        if (listener!=null)
        {
            if (listener.onNewUrlLoading(request.getUrl().toString()))
                view.loadUrl(request.getUrl().toString());
            else
            {
                view.stopLoading();
                overrideUrlLoading=true;
            }
        }
        else
            view.loadUrl(request.getUrl().toString());

        return overrideUrlLoading;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view,url,favicon);

        if (listener!=null)
            listener.onPageLoadStart(url);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view,url);

        if (listener!=null)
            listener.onPageLoadFinish(url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        // Calling proceed continues loading despite the certificate error; otherwise the
        // superclass default applies.
        if (listener!=null && listener.ignoreSslErrors())
            handler.proceed();
        else
            super.onReceivedSslError(view,handler,error);
    }

    //handle form resubmission request
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend)
    {
        // Exactly one of the two messages is sent, either reposting the form data or abandoning
        // the reload.
        if (listener==null || listener.allowFormResubmission())
            resend.sendToTarget();
        else
            dontResend.sendToTarget();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        // Only delegates to the superclass; the listener is not told about load errors.
        super.onReceivedError(view,request,error);
    }

    public interface OnWebViewListener
    {
        /**
         * Returning true lets the client load the URL in this view; false stops the current load
         * instead.
         */
        boolean onNewUrlLoading(String url);

        void onPageLoadStart(String url);

        void onPageLoadFinish(String url);

        //whether webview input form resubmission is allowed
        boolean allowFormResubmission();

        //whether webview ssl errors are ignored
        boolean ignoreSslErrors();
    }
}

package ir.dorrora.sesoot.ui.webview;

import ir.dorrora.sesoot.ui.base.contract.AbstractDynamicWebPayment;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Contract between the web page screen and its presenter. The presenter decides which address is
 * loaded or handed to another app; the view only drives the WebView and shows messages.
 */
public interface WebViewContract {

    interface ViewContract extends AbstractDynamicWebPayment.BaseView {
        void showMessagePaymentSuccessful();

        boolean cacheExists();

        void goBackInWebview();

        boolean canGoBackInWebView();

        void gotoUrl(String url);

        void openCall(String uri);

        void showMessageNoInternetConnection();

        void hideWebviewAndShowRetry();

        void showWebviewAndHideRetry();

        void stopWebview();

        /**
         * Hands a web-to-app link to the in-app navigation.
         */
        void dispatchNavigationToMediator(String addressToNavigate);

        void openLinkInDeviceBrowser(String link);

        void openTelegram(String link);

        void openInstagram(String link);

        void openWhatsApp(String link);

        void openInChrome(String url);

        void openGoogleMap(String link);

        void exit();
    }

    interface PresenterContract extends AbstractDynamicWebPayment.BasePresenter {
        /**
         * Reads "key_url" and, for pages that take payments, "key_callback_url", then loads the
         * page.
         */
        void onNewWebNavigationRequested(HashMap<Serializable, Serializable> parameters);

        void onReloadPage();

        void onDownloadFileStarted(String url, String userAgent, String mimeType, long contentLength);
    }
}

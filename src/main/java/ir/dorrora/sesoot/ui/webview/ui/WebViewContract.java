/*
 * Pairs the web screen's presenter, which is also a WebNavigationContract wrapping the page's own
 * contract, with the view it drives to load URLs, show payment results and exit.
 */
package ir.dorrora.sesoot.ui.webview.ui;

import ir.dorrora.sesoot.ui.base.contract.AbstractDynamicWebPayment;
import ir.dorrora.sesoot.ui.webview.model.WebNavigationContract;

public interface WebViewContract {
    interface PresenterContract extends AbstractDynamicWebPayment.BasePresenter, WebNavigationContract {

        void setNavigationContract(WebNavigationContract navigationContract);
    }

    interface ViewContract extends AbstractDynamicWebPayment.BaseView {
        void exit();
        void loadUrl(String url);
        void showMessagePaymentSuccessful();
    }
}

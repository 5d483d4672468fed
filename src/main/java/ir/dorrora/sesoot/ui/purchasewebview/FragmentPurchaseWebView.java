/*
 * Web view screen for purchases that makes the bottom navigation bar visible whenever it resumes.
 */
package ir.dorrora.sesoot.ui.purchasewebview;

import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;

public class FragmentPurchaseWebView extends FragmentWebView {

    /**
     * Action key identifying the purchase screen.
     */
    public final static String ACTION_PURCHASE = "purchase_frg";

    public static FragmentPurchaseWebView newInstance() {

        FragmentPurchaseWebView fragment = new FragmentPurchaseWebView();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after FragmentWebView's own resume logic, so the bar is shown on every return to
        // this screen.
        PresenterAtlantis.getInstance().showBottomNavigation();
    }
}

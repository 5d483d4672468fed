/*
 * Web view screen that brings back the bottom navigation bar each time it resumes.
 */
package ir.dorrora.sesoot.ui.plus724;

import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;

public class FragmentPlus724 extends FragmentWebView {

    /**
     * Action key for this screen.
     */
    public final static String ACTION_PLUSE = "plus_frg";

    public static FragmentPlus724 newInstance() {

        FragmentPlus724 fragment = new FragmentPlus724();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base resume, so every return to this screen makes the bottom navigation
        // visible again.
        PresenterAtlantis.getInstance().showBottomNavigation();
    }
}

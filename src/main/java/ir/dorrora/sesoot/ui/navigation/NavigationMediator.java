/*
 * Turns an in-app web link into a navigation map and hands it to ActivityAtlantis. A link is
 * validated first, then split into a target (the path after the fixed URL prefix) and params (the
 * query after the first "?"). Both go into a HashMap under "navigation_target" and
 * "navigation_params". navigateToInAppPage either routes the map through the running
 * PresenterAtlantis or starts the activity itself. The getIntent variants instead wrap the map
 * under the "extras" bundle key in an Intent for the caller to start, falling back to the home
 * page for invalid links.
 */
package ir.dorrora.sesoot.ui.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.HashMap;

public class NavigationMediator {
    private final static String NAVIGATION_TARGET_HOMEPAGE = LandingDestinations.HOME_PAGE;
    /**
     * Lazily created single instance, shared by every caller of getInstance.
     */
    private static NavigationMediator instance = null;

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static NavigationMediator getInstance() {

        if (instance == null) {
            instance = new NavigationMediator();
        }
        return instance;

    }

    /**
     * A link that fails validation is ignored here: nothing is dispatched and no home-page
     * fallback is used, unlike the Intent builders below.
     */
    public void navigateToInAppPage(Context context, String redirectLink) {

        if (ValidationUtils.validateWebToAppUrl(redirectLink)) {

            HashMap<Serializable, Serializable> navigationDestination = new HashMap<>();
            navigationDestination.put("navigation_target", getNavigationTarget(redirectLink));
            navigationDestination.put("navigation_params", extractNavigationParams(redirectLink));

            dispatchNavigation(context, navigationDestination);
        }

    }

    /**
     * The intent that opens ActivityAtlantis at the link's page; the caller starts it. A link
     * that fails validation opens the home page with no params entry.
     */
    public Intent getIntentForWebToInAppNavigation(Context context, String redirectLink) {
        Intent intent = new Intent(context, ActivityAtlantis.class);
        HashMap<Serializable, Serializable> navigationDestination = new HashMap<>();

        if (ValidationUtils.validateWebToAppUrl(redirectLink)) {

            navigationDestination.put("navigation_target", getNavigationTarget(redirectLink));
            navigationDestination.put("navigation_params", extractNavigationParams(redirectLink));

        } else {

            navigationDestination.put("navigation_target", NAVIGATION_TARGET_HOMEPAGE);
        }

        Bundle bundleExtras = new Bundle();
        bundleExtras.putSerializable("extras", navigationDestination);
        intent.putExtras(bundleExtras);

        return intent;
    }

    /**
     * Same as the two-argument version, but the map also carries "notification_id". That entry is
     * set even when the link is invalid and the target falls back to the home page.
     */
    public Intent getIntentForWebToInAppNavigation(Context context, String redirectLink, String classificationId) {
        Intent intent = new Intent(context, ActivityAtlantis.class);
        HashMap<Serializable, Serializable> navigationDestination = new HashMap<>();

        if (ValidationUtils.validateWebToAppUrl(redirectLink)) {

            navigationDestination.put("navigation_target", getNavigationTarget(redirectLink));
            navigationDestination.put("navigation_params", extractNavigationParams(redirectLink));

        } else {

            navigationDestination.put("navigation_target", NAVIGATION_TARGET_HOMEPAGE);
        }

        navigationDestination.put("notification_id", classificationId);

        Bundle bundleExtras = new Bundle();
        bundleExtras.putSerializable("extras", navigationDestination);
        intent.putExtras(bundleExtras);

        return intent;
    }

    /**
     * While ActivityAtlantis is attached to PresenterAtlantis, it navigates within the current
     * screen. Otherwise a new ActivityAtlantis is started with the map under "extras".
     */
    private void dispatchNavigation(Context context, HashMap<Serializable, Serializable> navigationDestination) {
        // The in-place route needs no Context; the Context is used only when a new activity has to
        // be started.
        if (PresenterAtlantis.hasAttachedView()) {
            PresenterAtlantis.getInstance().onNewNavigationRequested(navigationDestination);
        } else {
            Intent intent = new Intent(context, ActivityAtlantis.class);
            Bundle bundleExtras = new Bundle();
            bundleExtras.putSerializable("extras", navigationDestination);
            intent.putExtras(bundleExtras);
            context.startActivity(intent);
        }
    }

    private String getNavigationTarget(String redirectLink) {
        return extractNavigationTarget(redirectLink);
    }

    // Returns the query part that follows the in-app URL prefix; a link without one gives "".
    private String extractNavigationParams(String redirectLink) {

        String navigationParams = "";

        // A link without a query has no params.
        if (redirectLink.length() >= 26 && redirectLink.contains("?")) {

            if (redirectLink.startsWith("http://portal.example/app/")) {
                navigationParams = redirectLink.substring(26).split("\\?", -1)[1];
            } else if (redirectLink.startsWith("https://portal.example/app/")) {
                navigationParams = redirectLink.substring(27).split("\\?", -1)[1];
            }
        }

        return navigationParams;
    }

    // Returns the path part that follows the in-app URL prefix.
    private String extractNavigationTarget(String redirectLink) {

        String navigationParams = "";

        // Shorter links, or links with neither prefix, yield an empty target.
        if (redirectLink.length() >= 26) {

            if (redirectLink.startsWith("http://portal.example/app/")) {
                navigationParams = redirectLink.substring(26).split("\\?")[0];
            } else if (redirectLink.startsWith("https://portal.example/app/")) {
                navigationParams = redirectLink.substring(27).split("\\?")[0];
            }
        }

        return navigationParams;
    }
}

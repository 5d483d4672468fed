// Stand-in for the custom-tabs helper library (saschpe.android.customtabs), which no registry
// serves: opens a link in a browser that offers custom tabs, else hands it to the fallback.
package saschpe.android.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;

/**
 * Opens links in a custom tab where a browser supports them.
 */
public final class CustomTabsHelper {

    static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";
    static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    private CustomTabsHelper() {
    }

    /** Asks the browser to keep this app's process alive while the tab is shown. */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAlive = new Intent().setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KEEP_ALIVE, keepAlive);
    }

    /** The package of a browser that can show custom tabs, or null when there is none. */
    public static String getPackageNameToUse(Context context) {
        Intent service = new Intent(ACTION_CUSTOM_TABS_CONNECTION);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(service, 0);
        return services.isEmpty() ? null : services.get(0).serviceInfo.packageName;
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = getPackageNameToUse(activity);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /** Opens the link when no custom-tab browser is installed. */
    public interface CustomTabFallback {
        void openUri(Context context, Uri uri);
    }
}

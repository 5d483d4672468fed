// Stand-in for the custom-tabs helper library (saschpe.android.customtabs), which no registry
// serves: the library warms up the browser while an activity is shown; here that is a no-op,
// and links still open through CustomTabsHelper.
package saschpe.android.customtabs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks registered by the application.
 */
public class CustomTabsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

// Host stand-in: the phone's list of the app's running processes. Robolectric runs the whole app
// in one JVM and lists a single process; a phone runs each android:process of the manifest apart.
package ir.dorrora.sesoot.host;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * ActivityManager as a phone has it for getRunningAppProcesses: a plain ArrayList with the app's
 * main process and its separate processes, each with a pid of its own (see
 * {@link PaymentProcess#runningProcesses}). Registered in robolectric.properties.
 */
@Implements(ActivityManager.class)
public class PhoneProcesses extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<RunningAppProcessInfo> getRunningAppProcesses() {
        return PaymentProcess.runningProcesses(RuntimeEnvironment.getApplication());
    }
}
